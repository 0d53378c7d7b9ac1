/*
 * Parcels each tag-read state by its constant name, and CREATOR maps that name back with valueOf.
 */
package com.norletor.commonframework.nfc.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * State of a tag read: Valid when its data could be used, Invalid otherwise.
 */
public enum NfcTagInfoState implements Parcelable {
    Valid,
    Invalid;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name is written instead of the ordinal, so reordering constants keeps parcels
        // readable, but a name valueOf does not know throws IllegalArgumentException on read.
        dest.writeString(name());
    }

    public static final Parcelable.Creator<NfcTagInfoState> CREATOR = new Creator<NfcTagInfoState>() {
        @Override
        public NfcTagInfoState createFromParcel(Parcel source) {
            return NfcTagInfoState.valueOf(source.readString());
        }

        @Override
        public NfcTagInfoState[] newArray(int size) {
            return new NfcTagInfoState[size];
        }
    };
}
