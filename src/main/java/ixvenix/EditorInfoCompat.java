/*
 * Stores the text around the cursor in an EditorInfo for input methods. On API 30 and later the
 * text goes to the platform's setInitialSurroundingSubText. On older versions the selection is
 * shifted by offset, and the text is dropped for password types or when the selection falls
 * outside it. What remains is written with its selection bounds into the extras Bundle, and text
 * over 2048 chars is cut down around the selection. Surrogate checks keep the cut from splitting a
 * character pair.
 */
package ixvenix;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.core.util.Preconditions;

public final class EditorInfoCompat {
  private static final String[] EMPTY_STRINGS = new String[0];

  // flag 0 checks for a low surrogate, flag 1 for a high surrogate
  private static boolean isSurrogateAt(CharSequence text, int index, int flag) {
    // A flag other than 0 or 1 always gives false.
    switch (flag) {
      default:
        return false;
      case 0:
        return Character.isLowSurrogate(text.charAt(index));
      case 1:
        return Character.isHighSurrogate(text.charAt(index));
    }
  }

  // text, web and number password variations
  private static boolean isPasswordType(int inputType) {
    // Only the low twelve bits are compared, so higher flag bits in inputType do not affect the
    // match.
    int variation = inputType & 0xFFF;
    switch (variation) {
      default:
        return false;
      case 129:
      case 225:
      case 18:
        return true;
    }
  }

  public static void setContentMimeTypes(EditorInfo inputEditorInfo, String[] contentMimeTypes) {
    inputEditorInfo.contentMimeTypes = contentMimeTypes;
  }

  public static void setSurroundingTextWithOffset(EditorInfo inputEditorInfo, CharSequence surroundingText, int offset) {
    // A null text throws here, before either branch runs.
    Preconditions.checkNotNull(surroundingText);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      // On API 30 and later, offset is passed as given and the extras keys are not written.
      Api30.setSurroundingSubText(inputEditorInfo, surroundingText, offset);
      return;
    }
    int selectionStart = inputEditorInfo.initialSelStart;
    int selectionEnd = inputEditorInfo.initialSelEnd;
    // Orders the selection so start is at most end, then moves it into the text's own indices:
    // initialSelStart 15, initialSelEnd 10 and offset 5 give newSelStart 5 and newSelEnd 10.
    int newSelStart = selectionStart > selectionEnd ? selectionEnd - offset : selectionStart - offset;
    int newSelEnd = selectionStart > selectionEnd ? selectionStart - offset : selectionEnd - offset;
    int corpusLen = surroundingText.length();
    // Text is kept only when offset is not negative and the shifted selection lies inside it;
    // otherwise null text with selection 0,0 is stored.
    if (offset >= 0 && newSelStart >= 0 && newSelEnd <= corpusLen) {
      if (isPasswordType(inputEditorInfo.inputType)) {
        putSurroundingText(inputEditorInfo, null, 0, 0);
        return;
      }
      // Text of up to 2048 chars is stored whole.
      if (corpusLen <= 2048) {
        putSurroundingText(inputEditorInfo, surroundingText, newSelStart, newSelEnd);
        return;
      }
      putTruncatedSurroundingText(inputEditorInfo, surroundingText, newSelStart, newSelEnd);
      return;
    }
    putSurroundingText(inputEditorInfo, null, 0, 0);
  }

  public static void setSurroundingText(EditorInfo inputEditorInfo, CharSequence surroundingText) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      Api30.setSurroundingSubText(inputEditorInfo, surroundingText, 0);
      return ;
    }
    // With offset 0, initialSelStart and initialSelEnd must already be indices into
    // surroundingText.
    setSurroundingTextWithOffset(inputEditorInfo, surroundingText, 0);
  }

  private static void putSurroundingText(EditorInfo inputEditorInfo, CharSequence surroundingText, int newSelStart, int newSelEnd) {
    // The Bundle is created only when missing, so keys already in extras are kept.
    if (inputEditorInfo.extras == null) {
      inputEditorInfo.extras = new Bundle();
    }
    // The copy keeps spans; a null text still writes all three keys, with a null value for the
    // text.
    SpannableStringBuilder ssb = surroundingText != null ? new SpannableStringBuilder(surroundingText) : null;
    inputEditorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", ssb);
    inputEditorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", newSelStart);
    inputEditorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", newSelEnd);
  }

  // Keeps at most 2048 chars around the selection; a selection longer than 1024 chars is dropped
  private static void putTruncatedSurroundingText(EditorInfo inputEditorInfo, CharSequence surroundingText, int newSelStart, int newSelEnd) {
    // Example: length 5000 with selection 3000..3010 gives newLen 10, a limit of 2038, 408 chars
    // after and 1630 before. The kept slice runs 1370..3418, and the stored selection is
    // 1630..1640.
    int selectionLength = newSelEnd - newSelStart;
    // A selection over 1024 chars counts as length 0 and is cut out, with the text before and
    // after it joined.
    int newLen = selectionLength > 1024 ? 0 : selectionLength;
    int availableSubStrLenAfterSelection = surroundingText.length() - newSelEnd;
    int argLengthLimit = 2048 - newLen;
    // Up to 80% of the limit is reserved for text before the selection; text after gets the rest,
    // capped by what the text has after newSelEnd.
    int subStrLenAfterSelection = Math.min(availableSubStrLenAfterSelection, argLengthLimit - Math.min(newSelStart, (int) (argLengthLimit * 0.8d)));
    // Text before gets whatever the part after left unused, capped by newSelStart.
    int subStrLenBeforeSelection = Math.min(newSelStart, argLengthLimit - subStrLenAfterSelection);
    int substringStartIndex = newSelStart - subStrLenBeforeSelection;
    // If the slice would start on a low surrogate, that char is skipped so no half pair is kept.
    if (isSurrogateAt(surroundingText, substringStartIndex, 0)) {
      substringStartIndex++;
      subStrLenBeforeSelection--;
    }
    // If the part after ends on a high surrogate, that char is dropped for the same reason.
    if (isSurrogateAt(surroundingText, newSelEnd + subStrLenAfterSelection - 1, 1)) {
      subStrLenAfterSelection--;
    }
    int totalStrLen = newLen + subStrLenBeforeSelection + subStrLenAfterSelection;
    // A dropped selection joins the two sides; otherwise one contiguous slice that includes the
    // selection is taken.
    CharSequence truncatedStr = newLen != selectionLength
            ? TextUtils.concat(surroundingText.subSequence(substringStartIndex, substringStartIndex + subStrLenBeforeSelection), surroundingText.subSequence(newSelEnd, newSelEnd + subStrLenAfterSelection))
            : surroundingText.subSequence(substringStartIndex, substringStartIndex + totalStrLen);
    // Selection indices become relative to the slice; when the selection was dropped, start equals
    // end.
    int truncatedSelStart = subStrLenBeforeSelection;
    int truncatedSelEnd = newLen + truncatedSelStart;
    putSurroundingText(inputEditorInfo, truncatedStr, truncatedSelStart, truncatedSelEnd);
  }

  /**
   * Holds the only call to setInitialSurroundingSubText, reached only when SDK_INT is at least R.
   */
  private static class Api30 {
    static void setSurroundingSubText(EditorInfo editorInfo, CharSequence subText, int subTextSelEnd) {
      editorInfo.setInitialSurroundingSubText(subText, subTextSelEnd);
    }
  }
}
