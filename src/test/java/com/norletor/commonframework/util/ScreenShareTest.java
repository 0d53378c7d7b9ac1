/*
 * Checks which app openScreenShare launches. With true, it launches the package named in the
 * SelectedPackage global setting; with false, it launches the cast or mirror app chosen by model.
 * Each launch comes with a broadcast carrying the package in the SWITCHAPP extra. When the target
 * cannot be resolved, nothing is started or sent.
 */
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
    /**
     * The model is a static field shared by every test, so it is saved here and put back after
     * each test.
     */
    private final ModelType model = SMARTBuild.MODEL;

    @After
    public void restoreModel() {
        SMARTBuild.MODEL = model;
    }

    /**
     * Registers a Main activity with a MAIN/LAUNCHER filter, so the package manager can resolve a
     * launch intent for pkg.
     */
    private void install(String pkg) throws Exception {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * broadcast is an index because earlier launches in the same test leave their broadcasts in
     * the list.
     */
    private void assertLaunched(String pkg, int broadcast) {
        assertEquals(pkg, shadowApp.getNextStartedActivity().getComponent().getPackageName());
        assertEquals(pkg, shadowApp.getBroadcastIntents().get(broadcast).getStringExtra("com.android.systemui.channels.SWITCHAPP"));
    }

    @Test
    public void launchesChosenAppAndBroadcasts() throws Exception {
        install("a.cast");
        Settings.Global.putString(app.getContentResolver(), "SelectedPackage", "a.cast");
        ScreenShare.openScreenShare(app, true);
        assertLaunched("a.cast", 0);
    }

    @Test
    public void mirrorOnIqm995GrantsInstall() throws Exception {
        install(MIRROR);
        install(CAST);
        SMARTBuild.MODEL = ModelType.AM40;
        ScreenShare.openScreenShare(app, false);
        assertLaunched(CAST, 0);
        SMARTBuild.MODEL = ModelType.iQM995;
        ScreenShare.openScreenShare(app, false);
        // Index 1, because the AM40 launch sent the first broadcast.
        assertLaunched(MIRROR, 1);
        // Launching the mirror app on iQM995 is also expected to allow the
        // request-install-packages app op for that app's uid.
        int uid = app.getPackageManager().getPackageInfo(MIRROR, 0).applicationInfo.uid;
        assertEquals(AppOpsManager.MODE_ALLOWED, app.getSystemService(AppOpsManager.class)
                .checkOpNoThrow("android:request_install_packages", uid, MIRROR));
    }

    @Test
    public void nothingToLaunchReturns() {
        // Neither an unset setting nor a selected package that is not installed may launch or
        // broadcast anything.
        ScreenShare.openScreenShare(app, true);
        Settings.Global.putString(app.getContentResolver(), "SelectedPackage", "a.gone");
        ScreenShare.openScreenShare(app, true);
        assertNull(shadowApp.getNextStartedActivity());
        assertTrue(shadowApp.getBroadcastIntents().isEmpty());
    }
}
