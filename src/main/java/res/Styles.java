package res;

import com.google.android.material.R;

/** Material's default check box style. */
public final class Styles {
    public static final int materialCheckBox = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
}
