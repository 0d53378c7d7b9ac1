/*
 * Checks EditorInfoCompat's surrounding-text helpers on both sides of API 30. From API 30 the text
 * goes to the platform EditorInfo and extras stay null. Below that it goes into extras under the
 * androidx key prefix, with the selection made relative to the stored text. Tests lower SDK_INT by
 * reflection, and restoreSdk puts the runner's value back after each test.
 */
package ixvenix;

import static org.junit.Assert.*;

import android.os.Build;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EditorInfoCompatTest {
    private static final String KEY = "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_";
    /**
     * Captured when JUnit builds the test instance, before any test changes SDK_INT.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private static EditorInfo info(int selStart, int selEnd) {
        EditorInfo info = new EditorInfo();
        info.initialSelStart = selStart;
        info.initialSelEnd = selEnd;
        return info;
    }

    private static void assertExtras(EditorInfo info, CharSequence text, int head, int end) {
        assertEquals(String.valueOf(text), String.valueOf(info.extras.getCharSequence(KEY + "SURROUNDING_TEXT")));
        assertEquals(head, info.extras.getInt(KEY + "SELECTION_HEAD"));
        assertEquals(end, info.extras.getInt(KEY + "SELECTION_END"));
    }

    @Test
    public void platformTakesTextOnApi30() {
        EditorInfo info = info(1, 3);
        EditorInfoCompat.setSurroundingText(info, "hello");
        // The selection ends at 3 in "hello", so the two characters after it are "lo".
        assertEquals("lo", info.getInitialTextAfterCursor(2, 0).toString());
        assertNull(info.extras);
    }

    @Test
    public void extrasBelowApi30() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        // Start lies after end: min 10 and max 12, less the offset 10, give head 0 and end 2.
        EditorInfo info = info(12, 10);
        EditorInfoCompat.setSurroundingTextWithOffset(info, "abcdef", 10);
        assertExtras(info, "abcdef", 0, 2);
        info = info(0, 1);
        // Password input: no text is stored and both offsets are 0.
        info.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        EditorInfoCompat.setSurroundingText(info, "secret");
        assertExtras(info, null, 0, 0);
    }

    @Test
    public void longTextIsCutAroundSelection() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        // 5000 characters, more than the 2048 kept.
        StringBuilder text = new StringBuilder("0123456789".repeat(500));
        EditorInfo info = info(3000, 3010);
        EditorInfoCompat.setSurroundingText(info, text);
        // Kept 1370..3418 is 2048 characters: 1630 before the 10 selected and 408 after. Head is
        // 3000 - 1370 = 1630.
        assertExtras(info, text.substring(1370, 3418), 1630, 1640);
        info = info(1000, 3000);
        EditorInfoCompat.setSurroundingText(info, text);
        // A 2000-character selection is dropped from the kept text: 1000 before and 1048 after
        // make 2048, and head and end both fall at 1000.
        assertExtras(info, text.substring(0, 1000) + text.substring(3000, 4048), 1000, 1000);
        // Puts a surrogate pair across the 1370 cut, keeping the length. The start moves to 1371
        // so the pair is not split, giving head 3000 - 1371 = 1629 and 2047 characters.
        text.replace(1369, 1371, "\uD83D\uDE00");
        info = info(3000, 3010);
        EditorInfoCompat.setSurroundingText(info, text);
        assertExtras(info, text.substring(1371, 3418), 1629, 1639);
    }
}
