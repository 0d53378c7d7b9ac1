/*
 * A CheckBox that builds itself on a theme-wrapped context, reads an optional button tint and a
 * useMaterialThemeColors flag from styled attributes, and can tint its button from theme colors.
 * The constructor only applies an explicit tint and records the flag; onAttachedToWindow applies
 * the theme list when the flag is set and no tint exists; setUseMaterialThemeColors switches it on
 * or off later.
 */
package ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.internal.ThemeEnforcement;

import resources.StyledResources;

import res.Attrs;
import res.Styleables;
import res.Styles;

import app.color.ColorUtils;

import theme.ThemeOverlay;

public class ThemedCheckBox extends AppCompatCheckBox {

    /**
     * Used both to wrap the context and as the fallback style when reading attributes.
     */
    private static final int defStyleRes = Styles.materialCheckBox;

    /**
     * Row order matches the colors indices; a negative id means the state must be absent, so each
     * row names both states.
     */
    private static final int[][] STATES = new int[][]{
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    private boolean useMaterialThemeColors;
    private ColorStateList materialThemeColorsTintList;

    public ThemedCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, Attrs.checkboxStyle);
    }

    public ThemedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(ThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr);
        // Reassigned so attributes resolve against the wrapped context rather than the one passed
        // in.
        context = getContext();
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs, Styleables.themedCheckBox, defStyleAttr, defStyleRes);

        // An explicit tint set here makes getButtonTintList non-null, so onAttachedToWindow skips
        // the theme colors.
        if (a.hasValue(Styleables.themedCheckBoxButtonTint)) {
            androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, StyledResources.getColorStateList(context, a, Styleables.themedCheckBoxButtonTint));
        }

        this.useMaterialThemeColors = a.getBoolean(Styleables.themedCheckBoxUseMaterialThemeColors, false);

        a.recycle();
    }

    // Tint colors for the enabled/disabled and checked/unchecked states, built once
    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialThemeColorsTintList != null) return materialThemeColorsTintList;
        // Colors are resolved once from the view's wrapped theme; because the list is cached,
        // later theme changes are not picked up.
        int colorControlActivated = ColorUtils.getViewColor(this, Attrs.colorControlActivated);
        int colorSurface = ColorUtils.getViewColor(this, Attrs.colorSurface);
        int colorOnSurface = ColorUtils.getViewColor(this, Attrs.colorOnSurface);
        int[] colors = new int[STATES.length];
        // Enabled rows use ratios 1 and 0.54; both disabled rows share 0.38, so a disabled box
        // looks the same checked or unchecked.
        colors[0] = ColorUtils.blendColors(colorSurface, colorControlActivated, 1f);
        colors[1] = ColorUtils.blendColors(colorSurface, colorOnSurface, 0.54f);
        colors[2] = ColorUtils.blendColors(colorSurface, colorOnSurface, 0.38f);
        colors[3] = ColorUtils.blendColors(colorSurface, colorOnSurface, 0.38f);
        materialThemeColorsTintList = new ColorStateList(STATES, colors);
        return materialThemeColorsTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor only records the flag. The theme list is first built here, and only when
        // getButtonTintList returns null.
        if (useMaterialThemeColors && androidx.core.widget.CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        // Passing false hands null to setButtonTintList. The cached list is kept for a later call with true.
        this.useMaterialThemeColors = useMaterialThemeColors;
        androidx.core.widget.CompoundButtonCompat.setButtonTintList(
                this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
