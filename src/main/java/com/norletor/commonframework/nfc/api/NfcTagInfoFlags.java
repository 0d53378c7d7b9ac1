/*
 * Holds two int flag words read from an NFC tag as an immutable value that can cross process
 * boundaries as a Parcelable. Instances come from create or from CREATOR, which rebuilds one by
 * reading the two ints back in the order writeToParcel wrote them.
 */
package com.norletor.commonframework.nfc.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tag properties as read from the tag: the tag's own flags and the user's flags. Equal by value.
 */
public final class NfcTagInfoFlags implements Parcelable {
    private final int mTagFlags;
    private final int mUserFlags;

    private NfcTagInfoFlags(int tagFlags, int userFlags) {
        mTagFlags = tagFlags;
        mUserFlags = userFlags;
    }

    public static NfcTagInfoFlags create(int tagFlags, int userFlags) {
        return new NfcTagInfoFlags(tagFlags, userFlags);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NfcTagInfoFlags))
            return false;
        NfcTagInfoFlags flags = (NfcTagInfoFlags) o;
        return mTagFlags == flags.mTagFlags && mUserFlags == flags.mUserFlags;
    }

    @Override
    public int hashCode() {
        // Mixes both words so equal objects hash equally; for example, tag 1 and user 2 give 31 *
        // 1 + 2 = 33, and larger values simply wrap on int overflow.
        return 31 * mTagFlags + mUserFlags;
    }

    @Override
    public String toString() {
        // Hex digits are printed without leading zeros, so a tag word of 255 shows as 0xff.
        return "NfcTagInfoFlags{TagFlags=0x" + Integer.toHexString(mTagFlags) +
                ",UserFlags=0x" + Integer.toHexString(mUserFlags) + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTagFlags);
        dest.writeInt(mUserFlags);
    }

    public static final Parcelable.Creator<NfcTagInfoFlags> CREATOR = new Creator<NfcTagInfoFlags>() {
        @Override
        public NfcTagInfoFlags createFromParcel(Parcel source) {
            // The reads must follow writeToParcel's order, tag word first and then user word;
            // swapping them would exchange the two flags.
            int tagFlags = source.readInt();
            return new NfcTagInfoFlags(tagFlags, source.readInt());
        }

        @Override
        public NfcTagInfoFlags[] newArray(int size) {
            return new NfcTagInfoFlags[size];
        }
    };
}
