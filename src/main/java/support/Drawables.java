package support;

import com.norletor.board.commonui.R;

/** Drawables of the common UI controls. */
public final class Drawables {
    public static final int buttonShadow = R.drawable.button_shadow;
}
