/*
 * Wraps a tag's user id bytes as a value object that travels as a Parcelable. Equality and hash
 * are computed over the array contents rather than the array reference, so two ids built from
 * separate arrays with the same bytes are equal.
 */
package com.norletor.commonframework.nfc.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * User id stored on a tag, as its raw bytes (UTF-8 text). Equal by value.
 */
public final class NfcUserId implements Parcelable {
    private final byte[] mId;

    private NfcUserId(byte[] id) {
        // The array is kept as given, not copied, so later changes the caller makes to it also
        // change this id's text, equality and hash.
        mId = id;
    }

    public static NfcUserId create(byte[] id) {
        return new NfcUserId(id);
    }

    /** The id decoded as UTF-8 text. */
    public String getString() {
        // Byte sequences that are not valid UTF-8 are replaced with the replacement character
        // rather than raising.
        return new String(mId, StandardCharsets.UTF_8);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NfcUserId && Arrays.equals(mId, ((NfcUserId) o).mId);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(mId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeByteArray stores the length with the bytes, and createByteArray reads that length
        // back to size the new array.
        dest.writeByteArray(mId);
    }

    public static final Parcelable.Creator<NfcUserId> CREATOR = new Creator<NfcUserId>() {
        @Override
        public NfcUserId createFromParcel(Parcel source) {
            return new NfcUserId(source.createByteArray());
        }

        @Override
        public NfcUserId[] newArray(int size) {
            return new NfcUserId[size];
        }
    };
}
