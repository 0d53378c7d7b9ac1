/*
 * Checks how DefaultValues settles the command bar's visibility, minimized state and theme. It
 * reads the application's manifest meta-data, the activity's meta-data and the global minimize
 * setting. Each case installs fresh meta-data and a fresh setting before building DefaultValues
 * for an Activity.
 */
package app.commandbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultValuesTest {

    /**
     * A null argument leaves its key out, standing for meta-data that does not mention that value.
     */
    private static Bundle meta(String behavior, String theme) {
        Bundle b = new Bundle();
        if (behavior != null) b.putString("com.norletor.commoncommandbar.behavior", behavior);
        if (theme != null) b.putString("com.norletor.commoncommandbar.theme", theme);
        return b;
    }

    private static DefaultValues defaults(Bundle app, Bundle activity, int minimizeSetting) {
        Context c = RuntimeEnvironment.getApplication();
        Settings.Global.putInt(c.getContentResolver(), "Command Bar minimize for external apps", minimizeSetting);
        // Application meta-data goes on the installed package info, and activity meta-data on an
        // ActivityInfo registered for the plain Activity class, which is the component the built
        // activity has.
        shadowOf(c.getPackageManager()).getInternalMutablePackageInfo(c.getPackageName()).applicationInfo.metaData = app;
        ActivityInfo info = new ActivityInfo();
        info.name = Activity.class.getName();
        info.packageName = c.getPackageName();
        info.applicationInfo = c.getApplicationInfo();
        info.metaData = activity;
        shadowOf(c.getPackageManager()).addOrUpdateActivity(info);
        return new DefaultValues(Robolectric.buildActivity(Activity.class).get());
    }

    @Test
    public void activityValuesComeBeforeApplicationValues() {
        // The activity's shift overrides the application's hide, so the bar stays visible and is
        // not minimized. With no activity theme, the application's lower-case translucent gives
        // CCBThemeTranslucent.
        DefaultValues d = defaults(meta("hide", "translucent"), meta("shift", null), 0);
        assertTrue(d.isVisible());
        assertFalse(d.isMinimized());
        assertEquals("CCBThemeTranslucent", d.getTheme());

        // The activity value matches regardless of case: Hide hides the bar.
        d = defaults(meta("shift", "translucent"), meta("Hide", "dark"), 0);
        assertFalse(d.isVisible());
        assertEquals("CCBThemeDark", d.getTheme());
    }

    @Test
    public void unknownValuesFallBack() {
        DefaultValues d = defaults(meta("sideways", "pink"), null, 1);
        // Unknown behaviour falls back to MINIMIZE (the global setting allows it); unknown theme to dark.
        assertFalse(d.isVisible());
        assertTrue(d.isMinimized());
        assertEquals("CCBThemeDark", d.getTheme());
    }

    @Test
    public void minimizeNeedsTheGlobalSetting() {
        // Minimize with the setting at 0 leaves the bar visible; with no meta-data at all and the
        // setting at 1, the bar is minimized.
        DefaultValues d = defaults(meta("minimize", null), null, 0);
        assertTrue(d.isVisible());
        assertFalse(d.isMinimized());

        d = defaults(null, null, 1);
        assertFalse(d.isVisible());
        assertTrue(d.isMinimized());
    }
}
