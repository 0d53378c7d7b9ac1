package com.norletor.commonframework.util;

/**
 * Hex formatting of byte arrays.
 */
public final class HexUtils {
    private static final char[] LOWER_DIGITS = "0123456789abcdef".toCharArray();
    private static final char[] UPPER_DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtils() {
    }

    /** Two hex digits per byte, with no separator; upperCase chooses A-F over a-f. */
    public static String byteArrayToHexString(byte[] bytes, boolean upperCase) {
        char[] digits = upperCase ? UPPER_DIGITS : LOWER_DIGITS;
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = digits[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = digits[bytes[i] & 0xF];
        }
        return new String(out);
    }
}
