/*
 * Checks that tag info survives a parcel round trip with equals, hashCode and state intact, and
 * that toString hides the key's bytes. It also checks that a version above 255 or a 513-byte key
 * is refused.
 */
package com.norletor.commonframework.nfc.api;

import static org.junit.Assert.*;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class NfcTagInfoTest {
    private static NfcTagInfo tag(int version, byte[] key) {
        return NfcTagInfo.create(NfcTagInfoFlags.create(1, 2), version, new UUID(1, 2),
                NfcUserId.create("user7".getBytes(StandardCharsets.UTF_8)), new UUID(3, 4), key);
    }

    @Test
    public void survivesParcelRoundTrip() {
        NfcTagInfo info = tag(255, new byte[]{0x0a, (byte) 0xff});
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinding to 0 makes the reader start at the first field written; without it, reading
        // would start at the end of the data.
        parcel.setDataPosition(0);
        NfcTagInfo read = NfcTagInfo.CREATOR.createFromParcel(parcel);
        assertEquals(info, read);
        assertEquals(info.hashCode(), read.hashCode());
        assertEquals(NfcTagInfoState.Valid, read.getState());
        // The two tags differ only in key length, so the key takes part in equality.
        assertNotEquals(info, tag(255, new byte[]{0x0a}));
        String text = read.toString();
        // The signing key never shows in the text that logs and reports take.
        assertTrue(text, text.contains(",UserId=user7,") && text.endsWith(",PrivateKey=2 bytes}"));
        assertFalse(text, text.toLowerCase().contains("0aff"));
    }

    @Test
    public void badVersionOrKeyLengthThrows() {
        // 255 passed in the round trip, so 256 is the first version refused.
        assertThrows(IllegalArgumentException.class, () -> tag(256, new byte[0]));
        assertThrows(IllegalArgumentException.class, () -> tag(1, new byte[513]));
        assertThrows(IllegalArgumentException.class, () -> NfcTagInfo.createInvalidVersion(300));
        // A tag built with an invalid version still reports the version it was given.
        NfcTagInfo invalid = NfcTagInfo.createInvalidVersion(7);
        assertEquals(NfcTagInfoState.Invalid, invalid.getState());
        assertEquals(7, invalid.getVersion());
    }
}
