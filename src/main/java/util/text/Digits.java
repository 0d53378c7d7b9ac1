package util.text;

/**
 * Radix and digit helpers for the string to number conversions.
 */
final class Digits {
    private Digits() {
    }

    /** Returns radix when it is in 2..36, otherwise throws IllegalArgumentException. */
    static int checkRadix(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range "
                    + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
        return radix;
    }

    /** The value of the digit in the given radix, or -1 when it is not a digit of that radix. */
    static int digitOf(char c, int radix) {
        return Character.digit((int) c, radix);
    }
}
