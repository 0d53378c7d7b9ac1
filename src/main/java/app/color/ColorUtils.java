package app.color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import attrs.ThemeAttributes;

public class ColorUtils {

    /**
     * Utility method to apply an alpha value to a color.
     *
     * @param color the base color
     * @param alpha used to scale the color's alpha
     * @return a color with a new alpha value
     */
    public static int withAlpha(int color, @IntRange(from = 0L, to = 255L) int alpha) {
        int originalAlpha = Color.alpha(color);
        // Scales the existing alpha rather than replacing it. Integer division truncates: an
        // original alpha of 128 with alpha 128 gives 16384 / 255 = 64. Passing 255 keeps the
        // original alpha and passing 0 makes the color fully transparent.
        int scaledAlpha = (originalAlpha * alpha) / 255;
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, scaledAlpha);
    }

    /**
     * Attempts to resolve and parse a color from an attribute resource.
     *
     * @param context Context from which to resolve the theme.
     * @param attr    Attribute ID of the theme attr to resolve.
     * @param defaultResId colour resource whose colour is returned if the attribute is not resolved
     * @return The theme attribute value as a color integer.
     */
    public static @ColorInt
    int resolveColor(@NonNull Context context, @AttrRes int attr, @ColorRes int defaultResId) {
        TypedValue value = ThemeAttributes.resolveAttribute(context, attr);
        if (value != null) {
            return resolveTypedValue(context, value);
        }
        return ContextCompat.getColor(context, defaultResId);
    }

    /**
     * Attempts to resolve color by attr name.
     *
     * @param context context to resolve color against
     * @param tabId Tab attr id
     * @param attrName Attr name
     * @return color
     */
    public static @ColorInt
    int resolveColorByName(@NonNull Context context, @AttrRes int tabId, @NonNull String attrName) {
        TypedValue value = ThemeAttributes.resolveAttributeByName(context, tabId, attrName);
        // There is no null check or fallback here, unlike resolveColor.
        return resolveTypedValue(context, value);
    }

    /**
     * Attempts to resolve a color from an attribute resource using a view.
     *
     * @param view      as source of context from which to resolve the theme.
     * @param attrResId resource id of attribute to resolve.
     * @return color value
     */
    public static @ColorInt
    int getViewColor(@NonNull View view, @AttrRes int attrResId) {
        TypedValue value = ThemeAttributes.resolveViewAttribute(view, attrResId);
        return resolveTypedValue(view.getContext(), value);
    }

    /**
     * Attempts to resolve a color from an attribute resource using a view.
     *
     * @param view      as source of context from which to resolve the theme.
     * @param attrResId Resource id of attribute to resolve.
     * @param defaultResId colour resource whose colour is returned if the attribute is not resolved
     * @return color value
     */
    public static @ColorInt
    int resolveViewColor(@NonNull View view, @AttrRes int attrResId, @ColorRes int defaultResId) {
        return resolveColor(view.getContext(), attrResId, defaultResId);
    }

    /**
     * Attempts to resolve and parse an color state list from an attribute resource.
     *
     * @param context Context from which to resolve the theme.
     * @param attr    Attribute ID of the theme attr to resolve.
     * @return The theme attribute value as a color state list.
     */
    public static ColorStateList resolveColorStateList(@NonNull Context context, @AttrRes int attr) {
        TypedValue value = ThemeAttributes.resolveAttribute(context, attr);
        if (value == null) {
            return null;
        }
        // A resource reference takes priority over inline data. Inline data of 0 is treated as
        // unresolved and yields null, not a state list of that color.
        if (value.resourceId != 0) {
            // The value references a resource, which may be a ColorStateList.
            return ContextCompat.getColorStateList(context, value.resourceId);
        } else if (value.data != 0) {
            // Else if we do have a data value, we'll just create a CSL with this
            return ColorStateList.valueOf(value.data);
        }
        return null;
    }

    /**
     * Returns a value indicating if the perceived lightness of the color is above a threshold.
     *
     * @param color color to test
     * @return true if above threshold, false otherwise
     */
    public static boolean isLight(int color) {
        // Uses a relative luminance threshold of 0.5. Luminance is computed from RGB only, so a
        // semi-transparent white still counts as light.
        return color != Color.TRANSPARENT && androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5;
    }


    /**
     * Compute the color that results from compositing a foreground color over a background color.
     * This is a wrapper for the androidx implementation.
     *
     * @param background The background color.
     * @param foreground The foreground color.
     * @return A new color integer that is the result of compositing the foreground color over the
     * background color.
     */
    public static
    @ColorInt
    int compositeColors(@ColorInt int background, @ColorInt int foreground) {
        // androidx takes (foreground, background), the reverse of this wrapper's order, so the
        // arguments are swapped on purpose.
        return androidx.core.graphics.ColorUtils.compositeColors(foreground, background);
    }

    /**
     * Utility method to blend two colors together with an alpha value.
     *
     * @param baseColor  the base color
     * @param colorToAdd the color to blend with the base color
     * @param alpha      define the impact of the color to blend back to the base color (range: [0.0, 1.0])
     * @return the blended color
     */
    public
    static int blendColors(int baseColor, int colorToAdd, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        // Scales only the added color's own alpha. For example, an alpha of 200 with 0.5 gives
        // round(100.0) = 100. At 0 the top layer is fully transparent, so the result is the base
        // color.
        int topColor = androidx.core.graphics.ColorUtils.setAlphaComponent(colorToAdd, Math.round(Color.alpha(colorToAdd) * alpha));
        return compositeColors(baseColor, topColor);
    }

    /**
     * Utility method to blend two colors (specified by theme attributes) together with an alpha value.
     *
     * @param view          The view whose theme should be used to resolve the theme attributes.
     * @param colorAttrBase the base color attribute (used as a lower layer for the blending)
     * @param colorAttrAdd  the color attribute to blend with the base color attribute (used as an upper layer for the blending)
     * @param alpha         Define the impact of the color to blend back to the base color (range: [0.0, 1.0])
     * @return the blended color
     */
    public static int blendViewColors(@NonNull View view, @AttrRes int colorAttrBase, @AttrRes int colorAttrAdd, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        // Both colors are resolved against the same view's theme before blending.
        return blendColors(ColorUtils.getViewColor(view, colorAttrBase), ColorUtils.getViewColor(view, colorAttrAdd), alpha);
    }

    /**
     * Resource references are looked up through the context. Otherwise data holds the color
     * literal itself.
     */
    private static int resolveTypedValue(@NonNull Context context, @NonNull TypedValue value) {
        if (value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        } else {
            return value.data;
        }
    }


}
