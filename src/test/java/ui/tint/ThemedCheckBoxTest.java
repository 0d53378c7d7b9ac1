/*
 * Checks the button tint of ThemedCheckBox, both the one inflated in the example activity and one
 * built in code with a buttonTint attribute. Expected colours come from the Material Components
 * design defaults. Checked gives the secondary colour; otherwise on-surface is laid over surface
 * at 54% alpha when enabled and 38% when disabled. setUseMaterialThemeColors(false) leaves no
 * tint, and true brings the theme tint back.
 */
package ui.tint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.CompoundButtonCompat;

import com.norletor.newchanges.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.norletor.board.commonui.CommonUiControlsTest.inflateExampleActivity;

@RunWith(RobolectricTestRunner.class)
public class ThemedCheckBoxTest {
    /**
     * State sets: enabled and checked, enabled only, checked while disabled, and disabled with
     * nothing.
     */
    private static final int[] ON = {android.R.attr.state_enabled, android.R.attr.state_checked};
    private static final int[] OFF = {android.R.attr.state_enabled};
    private static final int[] DISABLED_ON = {android.R.attr.state_checked};
    private static final int[] DISABLED_OFF = {};

    @Test
    public void attachedCheckBoxTakesTheMaterialThemeColours() {
        Activity activity = inflateExampleActivity();
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(activity.findViewById(R.id.commonui_check_box));
        // Theme.MaterialComponents.Light: colorControlActivated is colorSecondary, surface white, on surface black
        int surface = ContextCompat.getColor(activity, R.color.design_default_color_surface);
        int onSurface = ContextCompat.getColor(activity, R.color.design_default_color_on_surface);
        assertEquals(ContextCompat.getColor(activity, R.color.design_default_color_secondary), tint.getColorForState(ON, 0));
        // 0.54 gives alpha round(137.7) = 138 of on-surface over surface.
        assertEquals(layer(surface, onSurface, 0.54f), tint.getColorForState(OFF, 0));
        assertEquals(layer(surface, onSurface, 0.38f), tint.getColorForState(DISABLED_ON, 0));
        assertEquals(layer(surface, onSurface, 0.38f), tint.getColorForState(DISABLED_OFF, 0));
    }

    /**
     * Lays overlay, with its alpha set to round(255 × alpha), over background; for 0.38 that alpha
     * is round(96.9) = 97.
     */
    private static int layer(int background, int overlay, float alpha) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlay, Math.round(255 * alpha)), background);
    }

    @Test
    public void buttonTintAttributeIsKeptOnAttachAndTheFlagSwitchesTheThemeColours() {
        Activity activity = inflateExampleActivity();
        ThemedCheckBox box = new ThemedCheckBox(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonTint, "@color/commonui_example_tint").build());
        ((ViewGroup) activity.findViewById(R.id.commonui_check_box).getParent()).addView(box);
        // The attribute's colour outlives attaching to the themed activity.
        assertEquals(0xFF0000FF, CompoundButtonCompat.getButtonTintList(box).getDefaultColor());

        box.setUseMaterialThemeColors(false);
        // Turning theme colours off removes the tint entirely, the attribute's included.
        assertNull(CompoundButtonCompat.getButtonTintList(box));
        box.setUseMaterialThemeColors(true);
        // Turning them on again gives the theme tint, not the attribute's.
        assertEquals(ContextCompat.getColor(activity, R.color.design_default_color_secondary),
                CompoundButtonCompat.getButtonTintList(box).getColorForState(ON, 0));
    }
}
