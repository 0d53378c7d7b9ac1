/*
 * Gives local names to Material's MaterialCheckBox attribute array and to the indices of
 * buttonTint and useMaterialThemeColors within it.
 */
package res;

import com.google.android.material.R;

/** Material's check box attributes, as ThemedCheckBox reads them. */
public final class Styleables {
    public static final int[] themedCheckBox = R.styleable.MaterialCheckBox;
    public static final int themedCheckBoxButtonTint = R.styleable.MaterialCheckBox_buttonTint;
    public static final int themedCheckBoxUseMaterialThemeColors = R.styleable.MaterialCheckBox_useMaterialThemeColors;
}
