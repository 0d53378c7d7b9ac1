/*
 * Parses a string as a signed long in a given radix, returning null instead of throwing on empty
 * text, a lone sign, an invalid digit or overflow. Digits are accumulated as a negative number
 * against a sign-dependent limit and negated at the end for positive input.
 */
package util.text;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

class StringToNumberKt extends StringConversionsBase {
    public static Long parseLongDecimal(final String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        return parseLongRadix(text, 10);
    }

    public static final Long parseLongRadix(final String text, int radix) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        // Throws for a radix outside the range Kotlin accepts, before any parsing.
        CharsKt.checkRadix(radix);
        int length = text.length();
        // Long.MIN_VALUE / 36: no overflow check is needed before multiplying while above it
        long multmax = -256204778801521550L;
        if (length == 0) {
            return null;
        }
        // For positive input the limit is -Long.MAX_VALUE, so negating the result at the end
        // cannot overflow.
        long limit = -Long.MAX_VALUE;

        char firstChar = text.charAt(0);
        boolean negative = false;
        int start = 0;
        // A first character below 48 can only be a sign; any other such character, or a sign with
        // nothing after it, yields null.
        if (Intrinsics.compare(firstChar, 48) < 0) {
            if (length == 1) {
                return null;
            }
            if (firstChar == '-') {
                negative = true;
                limit = Long.MIN_VALUE;
                start = 1;
            } else {
                if (firstChar != '+') {
                    return null;
                }
                start = 1;
            }
        }

        // Accumulated negatively so that Long.MIN_VALUE can be represented
        long result = 0;
        while (start < length) {
            int digit = CharsKt.digitOf(text.charAt(start), radix);
            if (digit < 0) {
                return null;
            }
            if (result < multmax) {
                if (multmax == -256204778801521550L) {
                    multmax = limit / radix;
                    if (result < multmax) return null;
                } else {
                    return null;
                }
            }
            result *= radix;
            // For "9223372036854775808" the last step gives -9223372036854775800, below limit + 8
            // = -9223372036854775799, so it returns null; with a leading '-' the limit is
            // Long.MIN_VALUE and the same digits give Long.MIN_VALUE.
            if (result < limit + digit) {
                return null;
            }
            result -= digit;

            start++;
        }
        // E.g. "-12" ends with result -12 and returns it; "12" ends with -12 and returns 12.
        if (negative) {
            return result;
        }
        else {
            return -result;
        }
    }
}
