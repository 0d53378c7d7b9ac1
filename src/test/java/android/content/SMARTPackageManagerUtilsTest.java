/*
 * Checks SMARTPackageManagerUtils against Robolectric's package manager. The first test covers
 * whether a package counts as a system app and as installed by a given installer. The second
 * covers how restartApplicationOnCrash reacts to the crash time stored in a global setting. The
 * class under test is used unqualified, so it sits in this same package.
 */
package android.content;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class SMARTPackageManagerUtilsTest {
    private static final String CAST = "com.norletor.smartscreencast";
    /**
     * Global setting that holds the package's last crash time, in milliseconds of the current-time
     * clock.
     */
    private static final String CRASH = "screencast_time_stamp_crash";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager pm = shadowOf(app.getPackageManager());

    @Test
    public void appAndInstallerChecks() {
        PackageInfo info = new PackageInfo();
        info.packageName = "a.b";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        pm.installPackage(info);
        // With this installer recorded, installedByRadix answers true; for a package that is not
        // installed, both checks answer false rather than throwing.
        app.getPackageManager().setInstallerPackageName("a.b", "com.usc.scmanager.v73");
        assertTrue(SMARTPackageManagerUtils.installedByRadix(app, "a.b"));
        assertFalse(SMARTPackageManagerUtils.installedByRadix(app, "a.missing"));
        assertTrue(SMARTPackageManagerUtils.isSystemApp(app, "a.b"));
        assertFalse(SMARTPackageManagerUtils.isSystemApp(app, "a.missing"));
    }

    // classes in android.* run on Robolectric's clock
    private void crashAgo(long ms) {
        Settings.Global.putLong(app.getContentResolver(), CRASH, ShadowSystem.currentTimeMillis() - ms);
    }

    @Test
    public void oldScreencastCrashRestartsOnce() throws Exception {
        ComponentName launcher = new ComponentName(CAST, CAST + ".Launcher");
        // The package gets one activity with a MAIN/LAUNCHER filter, which is all the package
        // manager knows of it.
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        crashAgo(31_000);
        SMARTPackageManagerUtils.restartApplicationOnCrash(app, CAST);
        // A crash 31 s old leads to a restart, and the activity started is the package's
        // MainActivity class, not the registered Launcher component.
        assertEquals(CAST + ".MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SMARTPackageManagerUtils.restartApplicationOnCrash(app, CAST);
        crashAgo(10_000);
        SMARTPackageManagerUtils.restartApplicationOnCrash(app, CAST);
        // getNextStartedActivity removes what it returns, so this single check covers both the
        // second call and the call after a 10 s old crash: neither starts an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        // After the last call the stored crash time is Long.MAX_VALUE, whatever it was set to just
        // before.
        assertEquals(Long.MAX_VALUE, Settings.Global.getLong(app.getContentResolver(), CRASH));
    }
}
