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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class SMARTPackageManagerUtilsTest {
    private static final String CAST = "com.norletor.smartscreencast";
    private static final String CRASH = "screencast_time_stamp_crash";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager pm = shadowOf(app.getPackageManager());

    @Test
    public void appAndInstallerChecks() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.a";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        pm.installPackage(info);
        app.getPackageManager().setInstallerPackageName("com.example.a", "com.usc.scmanager.v73");
        assertTrue(SMARTPackageManagerUtils.installedByRadix(app, "com.example.a"));
        assertFalse(SMARTPackageManagerUtils.installedByRadix(app, "com.example.missing"));
        assertTrue(SMARTPackageManagerUtils.isSystemApp(app, "com.example.a"));
        assertFalse(SMARTPackageManagerUtils.isSystemApp(app, "com.example.missing"));
        assertTrue(SMARTPackageManagerUtils.isAllowedPackageInstaller("com.norletor.appsmanager"));
        assertFalse(SMARTPackageManagerUtils.isAllowedPackageInstaller(null));
    }

    // Robolectric gives classes in android.* its own clock, so the crash time is set on that clock
    private void crashAgo(long ms) {
        Settings.Global.putLong(app.getContentResolver(), CRASH, ShadowSystem.currentTimeMillis() - ms);
    }

    @Test
    public void oldScreencastCrashRestartsOnce() throws Exception {
        ComponentName launcher = new ComponentName(CAST, CAST + ".Launcher");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        ShadowApplication shadowApp = shadowOf(app);
        crashAgo(31_000);
        SMARTPackageManagerUtils.restartApplicationOnCrash(app, CAST);
        assertEquals(CAST + ".MainActivity", shadowApp.getNextStartedActivity().getComponent().getClassName());
        SMARTPackageManagerUtils.restartApplicationOnCrash(app, CAST);
        crashAgo(10_000);
        SMARTPackageManagerUtils.restartApplicationOnCrash(app, CAST);
        assertNull(shadowApp.getNextStartedActivity());
        assertEquals(Long.MAX_VALUE, Settings.Global.getLong(app.getContentResolver(), CRASH));
    }
}
