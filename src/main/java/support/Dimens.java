package support;

import com.norletor.board.commonui.R;

/** Dimensions of the common UI controls. */
public final class Dimens {
    public static final int backgroundInset = R.dimen.background_inset;
}
