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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class SMARTPackageManagerUtilsTest {
    private static final String CAST = "com.norletor.smartscreencast";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager pm = shadowOf(app.getPackageManager());

    private void install(String pkg, int flags) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.flags = flags;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    @Test
    public void appAndInstallerChecks() throws Exception {
        install("com.example.a", ApplicationInfo.FLAG_SYSTEM);
        app.getPackageManager().setInstallerPackageName("com.example.a", "com.usc.scmanager.v73");
        assertTrue(SMARTPackageManagerUtils.installedByRadix(app, "com.example.a"));
        assertFalse(SMARTPackageManagerUtils.installedByRadix(app, "com.example.missing"));
        assertTrue(SMARTPackageManagerUtils.isSystemApp(app, "com.example.a"));
        assertFalse(SMARTPackageManagerUtils.isSystemApp(app, "com.example.missing"));
        assertTrue(SMARTPackageManagerUtils.isAllowedPackageInstaller("com.norletor.appsmanager"));
        assertFalse(SMARTPackageManagerUtils.isAllowedPackageInstaller(null));
        assertTrue(SMARTPackageManagerUtils.isSmartApp(CAST));
        assertFalse(SMARTPackageManagerUtils.canBeVisibleForUsers("com.android.camera"));
        assertTrue(SMARTPackageManagerUtils.isSupportedNonUISmartAppForNotificationCenter("com.android.systemui"));
    }

    // Robolectric gives classes in android.* its own clock, so the crash time is set on that clock
    private void crashAgo(long ms) {
        Settings.Global.putLong(app.getContentResolver(), "screencast_time_stamp_crash", ShadowSystem.currentTimeMillis() - ms);
    }

    @Test
    public void oldScreencastCrashRestartsOnce() throws Exception {
        install(CAST, 0);
        ShadowApplication shadowApp = shadowOf(app);
        crashAgo(31_000);
        SMARTPackageManagerUtils.restartApplicationOnCrash(app, CAST);
        Intent started = shadowApp.getNextStartedActivity();
        assertEquals(new ComponentName(CAST, CAST + ".MainActivity"), started.getComponent());
        assertEquals(Long.MAX_VALUE, Settings.Global.getLong(app.getContentResolver(), "screencast_time_stamp_crash"));
        SMARTPackageManagerUtils.restartApplicationOnCrash(app, CAST);
        crashAgo(10_000);
        SMARTPackageManagerUtils.restartApplicationOnCrash(app, CAST);
        assertNull(shadowApp.getNextStartedActivity());
        assertEquals(Long.MAX_VALUE, Settings.Global.getLong(app.getContentResolver(), "screencast_time_stamp_crash"));
    }
}
