/*
 * Checks ColorUtils' theme lookups against AppTheme and its arithmetic on ARGB colours, with
 * expected values worked out by hand.
 */
package app.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.norletor.newchanges.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {

    @Test
    public void resolvesThemeColours() {
        // AppTheme's colorPrimary resolves to design_default_color_primary, and each lookup below
        // is compared with that colour.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        int primary = ContextCompat.getColor(context, R.color.design_default_color_primary);
        assertEquals(primary, ColorUtils.resolveColor(context, R.attr.colorPrimary, 0));
        assertEquals(primary, ColorUtils.getViewColor(new View(context), R.attr.colorPrimary));
        // An attribute that the theme does not set falls back to the colour of the given resource.
        assertEquals(primary, ColorUtils.resolveColor(context, R.attr.tintColor, R.color.design_default_color_primary));
        assertEquals(primary, ColorUtils.resolveColorStateList(context, R.attr.colorPrimary).getDefaultColor());
        // For an attribute the theme leaves unset, resolveColorStateList gives null instead of a
        // fallback.
        assertNull(ColorUtils.resolveColorStateList(context, R.attr.tintColor));
        // ContextCompat.getColor on a selector returns its default colour, which the resolved
        // backgroundTint of the button style must equal.
        assertEquals(ContextCompat.getColor(context, R.color.mtrl_btn_bg_color_selector),
                ColorUtils.resolveColorByName(context, R.attr.materialButtonStyle, "backgroundTint"));
    }

    @Test
    public void compositeAndBlendLayerTheAddedColourOverTheBase() {
        // Red at alpha 128 over opaque blue: red is 255×128/255 = 128 (0x80), blue is 255×127/255
        // = 127 (0x7F), and alpha stays opaque.
        assertEquals(0xFF80007F, ColorUtils.compositeColors(0xFF0000FF, 0x80FF0000));
        // The ratio scales the added colour's alpha first, 200×0.5 = 100, and then composites it,
        // giving red 100 (0x64) and blue 155 (0x9B); a ratio of 0 returns the base unchanged.
        assertEquals(0xFF64009B, ColorUtils.blendColors(0xFF0000FF, 0xC8FF0000, 0.5f));
        assertEquals(0xFF0000FF, ColorUtils.blendColors(0xFF0000FF, 0xFFFF0000, 0f));
        // withAlpha scales the existing alpha rather than replacing it: 128×128/255 rounds down to
        // 64 (0x40).
        assertEquals(0x40123456, ColorUtils.withAlpha(0x80123456, 128));
    }

    @Test
    public void lightnessIgnoresAlphaButNotTransparent() {
        assertTrue(ColorUtils.isLight(0x80FFFFFF));
        assertFalse(ColorUtils.isLight(Color.TRANSPARENT));
        assertFalse(ColorUtils.isLight(Color.DKGRAY));
    }
}
