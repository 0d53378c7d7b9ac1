package com.norletor.commonframework.nfc.api;

import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

/**
 * Information obtained from a tag read
 */
public final class NfcTagInfo implements Parcelable {
    private final NfcTagInfoState mState;
    private final NfcTagInfoFlags mFlags;
    private final int mVersion;
    private final ParcelUuid mCounter;
    private final NfcUserId mUserId;
    private final ParcelUuid mKeyId;
    private final byte[] mKey;

    /**
     * Skips the version and key-length checks in create, so values read back from a parcel are
     * taken as written. The key array is kept by reference, and getKey returns that same array.
     */
    private NfcTagInfo(NfcTagInfoState state, NfcTagInfoFlags flags, int version, UUID counter,
                       NfcUserId userId, UUID keyId, byte[] key) {
        mState = state;
        mFlags = flags;
        mVersion = version;
        // UUIDs are wrapped in ParcelUuid so they can be written with writeParcelable.
        mCounter = new ParcelUuid(counter);
        mUserId = userId;
        mKeyId = new ParcelUuid(keyId);
        mKey = key;
    }

    /** Creates an instance of NfcTagInfo for a valid tag
     *
     * @param flags indicates tag properties
     * @param version version of the tag
     * @param counter update count of the tag
     * @param userId user id stored on the tag
     * @param keyId private key id used for signing
     * @param key private key used for signing
     * @return instance describing the tag
     */
    public static NfcTagInfo create(NfcTagInfoFlags flags, int version, UUID counter,
                                    NfcUserId userId, UUID keyId, byte[] key) {
        return create(NfcTagInfoState.Valid, flags, version, counter, userId, keyId, key);
    }

    /** Creates an instance of NfcTagInfo for a tag with the given state.
     *
     * @param state reason for not being Valid state
     * @return instance describing the tag
     */
    public static NfcTagInfo create(NfcTagInfoState state) {
        // Version 0 with empty placeholders, so getters and toString work on a tag that has no
        // data.
        return createHelper(state, 0);
    }

    /** Creates an instance of NfcTagInfo for a tag with the given state.
     *
     * @param state state of the tag
     * @param flags indicates tag properties
     * @param version version of the tag
     * @param counter update count of the tag
     * @param userId user id stored on the tag
     * @param keyId private key id used for signing this tag
     * @param key private key used for signing this tag
     * @return instance describing the tag
     */
    public static NfcTagInfo create(NfcTagInfoState state, NfcTagInfoFlags flags, int version, UUID counter, NfcUserId userId, UUID keyId, byte[] key) {
        // Version must fit in one unsigned byte: 255 is accepted, 256 throws.
        if (version < 0 || version > 255)
            throw new IllegalArgumentException("version should be in range [0-255] but it is: " + version);

        // An empty key is accepted, as the placeholder instances rely on it. A key of 513 bytes or
        // more throws.
        if (key.length < 0 || key.length > 512)
            throw new IllegalArgumentException("key length should be in range [0-512] but it is: " + key.length);

        return new NfcTagInfo(state, flags, version, counter, userId, keyId, key);
    }

    /**
     * Fills every field except state and version with an empty or zero value, so toString and
     * writeToParcel never meet a null field.
     */
    private static NfcTagInfo createHelper(NfcTagInfoState state, int version) {
        return create(state,
                NfcTagInfoFlags.create(0, 0),
                version /*version*/,
                new UUID(0, 0) /*counter*/,
                NfcUserId.create(new byte[0]),
                new UUID(0, 0) /*key id*/,
                new byte[0] /*key*/);
    }

    /**
     * Keeps the version that was read. It still goes through create, so a value outside 0-255
     * throws instead of building the instance.
     */
    public static NfcTagInfo createInvalidVersion(int version) {
        return createHelper(NfcTagInfoState.Invalid, version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test also returns false for null.
        if (!(o instanceof NfcTagInfo))
            return false;

        if (this == o)
            return true;

        NfcTagInfo info = (NfcTagInfo)o;

        return Objects.equals(mState,  info.mState) &&
               Objects.equals(mFlags,  info.mFlags) &&
               mVersion == info.mVersion &&
               Objects.equals(mCounter, info.mCounter) &&
               Objects.equals(mUserId, info.mUserId) &&
               Objects.equals(mKeyId, info.mKeyId) &&
               Arrays.equals(mKey , info.mKey);
    }

    /**
     * @return update count of the tag
     */
    public UUID getCounter() {
        return mCounter.getUuid();
    }

    /**
     * @return indicates user tag properties
     */
    public NfcTagInfoFlags getFlags() {
        return mFlags;
    }

    /**
     * @return private key used for signing this tag
     */
    public byte[] getKey() {
        return mKey;
    }

    /**
     * @return private key id used for signing this tag
     */
    public UUID getKeyId() {
        return mKeyId.getUuid();
    }

    /**
     * @return state of the tag
     */
    public NfcTagInfoState getState() {
        return mState;
    }

    /**
     * @return user id stored on the tag
     */
    public NfcUserId getUserId() {
        return mUserId;
    }

    /**
     * @return version of the tag
     */
    public int getVersion() {
        return mVersion;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + Objects.hashCode(mState);
        result = 31 * result + Objects.hashCode(mFlags);
        result = 31 * result + Integer.hashCode(mVersion);
        result = 31 * result + Objects.hashCode(mCounter);
        result = 31 * result + Objects.hashCode(mUserId);
        result = 31 * result + Objects.hashCode(mKeyId);
        // Arrays.hashCode matches the Arrays.equals used in equals, so equal keys give equal
        // hashes.
        result = 31 * result + Arrays.hashCode(mKey);
        return result;
    }

    @Override
    public String toString() {
        return "NfcTagInfo{" +
                "TagState=" + mState +
                ",Version=" + mVersion +
                ",Flags=" + mFlags.toString() +
                ",Counter=" + mCounter.toString() +
                ",UserId=" + mUserId.getString() +
                ",KeyId=" + mKeyId.toString() +
                // Only the key's length: the private key itself stays out of logs and reports.
                ",PrivateKey=" + mKey.length + " bytes" +
                '}';
    }

    /**
     * The write order here must match the read order in CREATOR field for field. Reordering either
     * one shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mState, flags);
        dest.writeParcelable(mFlags, flags);
        dest.writeInt(mVersion);
        dest.writeParcelable(mCounter, flags);
        dest.writeParcelable(mUserId, flags);
        dest.writeParcelable(mKeyId, flags);
        dest.writeByteArray(mKey);
    }

    public static final Parcelable.Creator<NfcTagInfo> CREATOR = new Creator<NfcTagInfo>() {
        @Override
        public NfcTagInfo createFromParcel(Parcel source) {
            // Reads in exactly the order writeToParcel wrote.
            NfcTagInfoState state = source.readParcelable(NfcTagInfoState.class.getClassLoader());
            NfcTagInfoFlags flags = source.readParcelable(NfcTagInfoFlags.class.getClassLoader());
            int version = source.readInt();
            ParcelUuid counter = source.readParcelable(ParcelUuid.class.getClassLoader());
            NfcUserId userId = source.readParcelable(NfcUserId.class.getClassLoader());
            ParcelUuid keyId = source.readParcelable(ParcelUuid.class.getClassLoader());
            byte[] key = source.createByteArray();

            // Goes through the private constructor, so the range checks in create are not applied
            // again.
            return new NfcTagInfo(
                    state,
                    flags,
                    version,
                    counter.getUuid(),
                    userId,
                    keyId.getUuid(),
                    key);
        }

        @Override
        public NfcTagInfo[] newArray(int size) {
            return new NfcTagInfo[size];
        }
    };
}
