package com.norletor.commonframework.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SMARTBuild;
import android.provider.Settings;

import com.norletor.commonframework.ModelType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ScreenShareTest {
    private static final String MIRROR = "com.norletor.smartmirror";
    private static final String CAST = "com.norletor.smartscreencast";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final ModelType model = SMARTBuild.MODEL;

    @After
    public void restoreModel() {
        SMARTBuild.MODEL = model;
    }

    private void install(String pkg) throws Exception {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private void assertLaunched(String pkg) {
        Intent started = shadowApp.getNextStartedActivity();
        assertEquals(pkg, started.getComponent().getPackageName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        Intent sent = shadowApp.getBroadcastIntents().remove(0);
        assertEquals(pkg, sent.getStringExtra("com.android.systemui.channels.SWITCHAPP"));
    }

    @Test
    public void launchesChosenAppAndBroadcasts() throws Exception {
        install("com.example.cast");
        Settings.Global.putString(app.getContentResolver(), "SelectedPackage", "com.example.cast");
        ScreenShare.openScreenShare(app, true);
        assertLaunched("com.example.cast");
    }

    @Test
    public void mirrorOnlyOnIqm995WithInstallGranted() throws Exception {
        install(MIRROR);
        install(CAST);
        SMARTBuild.MODEL = ModelType.AM40;
        ScreenShare.openScreenShare(app, false);
        assertLaunched(CAST);
        SMARTBuild.MODEL = ModelType.iQM995;
        ScreenShare.openScreenShare(app, false);
        assertLaunched(MIRROR);
        int uid = app.getPackageManager().getPackageInfo(MIRROR, 0).applicationInfo.uid;
        assertEquals(AppOpsManager.MODE_ALLOWED, app.getSystemService(AppOpsManager.class)
                .checkOpNoThrow("android:request_install_packages", uid, MIRROR));
    }

    @Test
    public void nothingToLaunchReturns() {
        Settings.Global.putString(app.getContentResolver(), "SelectedPackage", "com.example.gone");
        ScreenShare.openScreenShare(app, true);
        assertNull(shadowApp.getNextStartedActivity());
        assertTrue(shadowApp.getBroadcastIntents().isEmpty());
    }
}
