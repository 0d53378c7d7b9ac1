/*
 * Checks the Long parsers in StringToNumberKt. They accept an explicit + or - and return null on
 * overflow, a bare sign, empty input or a bad digit. They throw on a radix of 37 and on a null
 * string.
 */
package util.text;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringToNumberKtTest {
    @Test
    public void parsesDecimal() {
        assertEquals(Long.valueOf(123), StringToNumberKt.parseLongDecimal("123"));
    }

    @Test
    public void signsAndBounds() {
        assertEquals(Long.valueOf(Long.MIN_VALUE), StringToNumberKt.parseLongDecimal("-9223372036854775808"));
        assertEquals(Long.valueOf(Long.MAX_VALUE), StringToNumberKt.parseLongDecimal("+9223372036854775807"));
        // One above Long.MAX_VALUE overflows to null rather than wrapping.
        assertNull(StringToNumberKt.parseLongDecimal("9223372036854775808"));
        assertNull(StringToNumberKt.parseLongDecimal("99999999999999999999"));
        assertNull(StringToNumberKt.parseLongDecimal("+"));
        assertNull(StringToNumberKt.parseLongDecimal(""));
        assertNull(StringToNumberKt.parseLongDecimal("12a"));
    }

    @Test
    public void radixAndNull() {
        // Hex digits in either case: -(15 × 16 + 15) = -255.
        assertEquals(Long.valueOf(-255), StringToNumberKt.parseLongRadix("-fF", 16));
        assertNull(StringToNumberKt.parseLongRadix("g", 16));
        assertThrows(IllegalArgumentException.class, () -> StringToNumberKt.parseLongRadix("1", 37));
        assertThrows(NullPointerException.class, () -> StringToNumberKt.parseLongDecimal(null));
    }
}
