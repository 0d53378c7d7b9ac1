/*
 * Chooses and launches the app used for screen sharing. getSelectedAppPackage reads the package
 * from the global setting and, if that is empty, falls back to the installed mirror or screencast
 * package. openScreenShare then gets that package's launch intent; for the mirror package on a 995
 * platform it first makes sure the install-packages app op is allowed. It starts the activity and
 * finally broadcasts an app-switch event naming the package. All members are static and keep no
 * state between calls.
 */
package com.norletor.commonframework.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SMARTContext;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SMARTBuild;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.norletor.commonframework.ModelType;
import com.norletor.commonframework.SMARTUserHandle;

import java.lang.reflect.Method;
import java.util.List;

public class ScreenShare {
    private static final String TAG = "ScreenShare";

    /**
     * Key looked up in Settings.Global; its value, when set, wins over the installed-package
     * fallback.
     */
    private static final String SELECTED_PACKAGE = "SelectedPackage";

    private static final String PACKAGE_SMART_SCREENSHARE = "com.norletor.smartscreencast";
    /**
     * Used both as the broadcast action and as the extra key that carries the package name.
     */
    private static final String INTENT_APP_SWITCH = "com.android.systemui.channels.SWITCHAPP";

    private static final String PACKAGE_SMART_MIRROR = "com.norletor.smartmirror";
    /**
     * Numeric op passed to the reflective setMode call; the string form below is used for the mode
     * check.
     */
    private static final int OP_REQUEST_INSTALL_PACKAGES = 66;
    private static final String OPSTR_REQUEST_INSTALL_PACKAGES = "android:request_install_packages";

    /**
     * Returns "" when the setting is empty and neither fallback applies. For example, with the
     * setting empty, both packages installed and a model other than iQM995, the result is the
     * screencast package.
     */
    private static String getSelectedAppPackage(Context context) {
        //check value in settings
        String pkg = getStringFromSettings(context, SELECTED_PACKAGE, "");

        //setting value is null or empty
        if (TextUtils.isEmpty(pkg)) {

            //check does SmartMirror has been installed
            if ((isPackageInstalled(context, PACKAGE_SMART_MIRROR)) && SMARTBuild.MODEL == ModelType.iQM995) {
                pkg = PACKAGE_SMART_MIRROR;
            } else if (isPackageInstalled(context, PACKAGE_SMART_SCREENSHARE)) {
                pkg = PACKAGE_SMART_SCREENSHARE;
            }
        }
        return pkg;
    }

    private static String getStringFromSettings(Context context, String key, String defaultValue) {
        String value = Settings.Global.getString(context.getContentResolver(), key);
        // A null or empty setting keeps the default; the logged value is the one returned.
        if (!TextUtils.isEmpty(value)) {
            defaultValue = value;
        }
        Log.d(TAG, "getSettings: " + key + " ->" + defaultValue);
        return defaultValue;
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // A package counts as installed only if it has a launch intent and that intent resolves to
        // at least one default-category activity, so a package with no launcher activity reads as
        // absent.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }

        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    private static void notifyAppSwitchEvent(Context context, String pkg) {
        Intent intent = new Intent(INTENT_APP_SWITCH);
        intent.putExtra(INTENT_APP_SWITCH, pkg);
        // Sent to the current user rather than to the caller's user.
        context.sendBroadcastAsUser(intent, SMARTUserHandle.CURRENT);
    }

    /**
     * Launches the selected screen sharing application.
     */
    public static void openScreenShare(Context context, boolean newTask) {
        Log.d(TAG, "starting screen share as user.");

        String pkg = getSelectedAppPackage(context);
        if (TextUtils.isEmpty(pkg)) {
            Log.e(TAG, "No selected app package to launch screen cast.");
            return;
        }

        // A null intent stops the launch here, and no app-switch broadcast is sent.
        Intent interceptIntent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (interceptIntent == null) {
            Log.e(TAG, "No launch intent for screen cast.");
            return;
        }

        if (SMARTBuild.MODEL.isPlatform995() && PACKAGE_SMART_MIRROR.equals(pkg)) {
            setCanSmartMirrorInstall(context);
        }

        Log.d(TAG, " Launch screen casting app on KEYCODE_SCREENSHARE, package  " + pkg);

        // setFlags replaces any flags on the launch intent, leaving only NEW_TASK.
        interceptIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // When true, the activity is started as the current user; when false, it is started from
        // the given context. Both paths carry NEW_TASK.
        if (newTask) {
            SMARTContext.startActivityAsUser(context, interceptIntent, SMARTUserHandle.CURRENT);
        } else {
            context.startActivity(interceptIntent);
        }

        // Reached only after a start call has been made, so skipped launches send no broadcast.
        notifyAppSwitchEvent(context, pkg);
    }

    /**
     * Enabling option to allow updating SmartMirror
     */
    public static void setCanSmartMirrorInstall(Context context) {
        try {
            int installPermission;
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(PACKAGE_SMART_MIRROR, 0);
            // Checks the mode under the mirror package's own uid, so the grant below applies to
            // that app.
            installPermission = appOpsManager.checkOpNoThrow(OPSTR_REQUEST_INSTALL_PACKAGES, packageInfo.applicationInfo.uid, PACKAGE_SMART_MIRROR);

            String msg;
            // Any mode other than allowed triggers the grant.
            if (installPermission != AppOpsManager.MODE_ALLOWED) {
                // The int-op setMode overload is looked up by reflection at runtime; a missing
                // method or a refused call ends in the catch below.
                Method setMode = appOpsManager.getClass().getMethod("setMode", int.class, int.class, String.class, int.class);
                setMode.invoke(appOpsManager, OP_REQUEST_INSTALL_PACKAGES, packageInfo.applicationInfo.uid, PACKAGE_SMART_MIRROR, AppOpsManager.MODE_ALLOWED);
                msg = "Enabling option to allow updating SmartMirror, installPermission:" + installPermission;
            } else {
                msg = "SmartMirror has permission to update itself";
            }
            Log.d(TAG, msg);
        } catch (Exception e) {
            // Every failure, including an uninstalled mirror package, is only logged, so
            // openScreenShare goes on to launch regardless.
            Log.e(TAG, "Can't update option to allow updating SmartMirror", e);
        }
    }
}
