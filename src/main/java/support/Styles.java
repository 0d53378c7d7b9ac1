package support;

import com.norletor.board.commonui.R;

/** Styles of the common UI controls. */
public final class Styles {
    public static final int defaultFontStyle = R.style.defaultFontStyle;
}
