/*
 * Checks which pages the welcome flow builds for each mode. With no mode, the home-button icon on
 * the second page must follow the model and the smart system-property flags. screenshareMode gets
 * a fixed list of five pages, and the other mode names get an empty list.
 */
package app.ui.attrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SMARTBuild;
import android.provider.Settings;

import com.norletor.commonframework.ModelType;
import com.norletor.newchanges.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.List;

import model.PageItem;
import screenshare.ScreenshareHelpFragment;
import screenshare.ScreenshareWelcomeFragment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeFlowTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets the static model and, when a flag is given, turns on its ro.smart system property. It
     * then reads icon1 of page index 1 from the default flow. Overrides are never undone here, so
     * each later call in a test still sees the flags set before it.
     */
    private int homeIcon(ModelType model, String flag) {
        SMARTBuild.MODEL = model;
        if (flag != null) {
            ShadowSystemProperties.override("ro.smart." + flag, "true");
        }
        return WelcomeFlow.getWelcomePageFlow(context, null).get(1).getIcon1ResId();
    }

    @Test
    public void homeButtonIconFollowsThePanelType() {
        // The panel type is set once for all five cases. The phantom_train case therefore runs
        // with route56 also on, and it still expects the mx icon.
        Settings.Global.putString(context.getContentResolver(), "smart_panel_type", "Gen5");
        assertEquals(R.drawable.ic_home_button_default, homeIcon(ModelType.AM40, null));
        assertEquals(R.drawable.ic_home_button_dragon_route56, homeIcon(ModelType.iQV811, null));
        assertEquals(R.drawable.ic_home_button_dragon_route56, homeIcon(ModelType.iQH811, "route56"));
        assertEquals(R.drawable.ic_home_button_mx, homeIcon(ModelType.iQH811, "phantom_train"));
        assertEquals(R.drawable.ic_home_button_mx, homeIcon(ModelType.iQM995, "mxv4"));
    }

    @Test
    public void screenshareModeGivesFiveFixedPages() {
        List<PageItem> pages = WelcomeFlow.getWelcomePageFlow(context, "screenshareMode");
        assertEquals(5, pages.size());
        assertEquals(ScreenshareWelcomeFragment.class, pages.get(0).getFragmentClass());
        PageItem help = pages.get(4);
        assertEquals(ScreenshareHelpFragment.class, help.getFragmentClass());
        // The help page has no description text (id 0), but it has a second icon and a description
        // for the third icon.
        assertEquals(0, help.getDescriptionResId());
        assertEquals(R.drawable.reset_screenshare_button_with_space, help.getIcon2ResId());
        assertEquals(R.string.screenshare_help_instruction_tutorial, help.getIcon3DescriptionResId());
    }

    @Test
    public void unimplementedAndUnknownModesGiveNoPages() {
        assertTrue(WelcomeFlow.getWelcomePageFlow(context, "signInMode").isEmpty());
        assertTrue(WelcomeFlow.getWelcomePageFlow(context, "notificationCenterMode").isEmpty());
        assertTrue(WelcomeFlow.getWelcomePageFlow(context, "OOBEMODE").isEmpty());
    }
}
