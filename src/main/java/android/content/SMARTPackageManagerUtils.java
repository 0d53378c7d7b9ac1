/*
 * Classifies Android packages by fixed name lists, name prefixes, the system flag and the
 * installer that PackageManager reports, and restarts one screencast app after a crash. Every
 * check is a static predicate. The installer checks chain the three single-installer predicates,
 * and the Context overloads look the package up before delegating to the string or ApplicationInfo
 * forms. The only shared state is a global setting that holds a crash timestamp;
 * restartApplicationOnCrash reads it and then resets it to Long.MAX_VALUE, so each recorded
 * timestamp is used by one call.
 */
package android.content;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.norletor.commonframework.SMARTUserHandle;

/**
 * Provides functionality to classify applications by origin and by installer.
 *
 */
public final class SMARTPackageManagerUtils {
    private static final boolean DEBUG = true;
    private static final String TAG = "SMARTPackageMngUtils";
    /**
     * Minimum time in milliseconds between the recorded crash and now before a restart is
     * attempted: 30*1000 = 30000 ms.
     */
    private static final int RESTART_TIME_FOR_SCREENCAST = 30*1000;
    /**
     * Settings.Global key holding the last crash time in epoch milliseconds, since it is
     * subtracted from System.currentTimeMillis(); Long.MAX_VALUE there means there is no pending
     * timestamp.
     */
    private static final String SCREENCAST_TIME_STAMP_CRASH = "screencast_time_stamp_crash";
    /**
     * Activity class launched explicitly on restart, paired with the screencast package name.
     */
    private static final String SCREENCAST_MAIN_CLASS = "com.norletor.smartscreencast.MainActivity";

    /**
     * Delegates on the package name, so a null appInfo throws NullPointerException.
     */
    public static boolean canBeVisibleForUsers(ApplicationInfo appInfo) {
        return canBeVisibleForUsers(appInfo.packageName);
    }

    /**
     * Exact, case-sensitive match against a fixed list of stock Android app packages; null or any
     * other name gives false.
     */
    public static boolean canBeVisibleForUsers(String packageName) {
        return "com.android.camera2".equals(packageName)
                || "com.android.calculator2".equals(packageName)
                || "com.android.gallery".equals(packageName)
                || "com.android.gallery3d".equals(packageName)
                || "com.android.music".equals(packageName);
    }

    /**
     * Any exception from the lookup, including an unknown package or a null context, is swallowed
     * and reported as false, so callers cannot tell a failure from a different installer.
     */
    public static boolean installedByRadix(final Context context, final String packageName) {
        try {
            String installerPackageName = context.getPackageManager().getInstallerPackageName(packageName);
            return isRadixPackageInstaller(installerPackageName);
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * True when the installer is any of the three recognised installers; a null installer name
     * matches none of them and gives false.
     */
    public static boolean isAllowedPackageInstaller(String installerPackageName) {
        return isRadixPackageInstaller(installerPackageName) || isSmartPackageInstaller(installerPackageName) || isAndroidPackageInstaller(installerPackageName);
    }

    public static boolean isAndroidPackageInstaller(String installerPackageName) {
        return "com.android.packageinstaller".equals(installerPackageName);
    }

    /**
     * Exact match against a fixed list of packages; it does not consult the prefix test in
     * isSmartApp.
     */
    public static boolean isCoreSmartApp(String packageName) {
        return "com.norletor.enw.kapp".equals(packageName)
                || "org.chromium.chrome".equals(packageName)
                || "com.norletor.notebookplayer".equals(packageName)
                || "com.norletor.smartscreencast".equals(packageName)
                || "com.norletor.newchanges".equals(packageName)
                || "com.norletor.tips".equals(packageName)
                || "com.norletor.smartsensorsapp".equals(packageName)
                || "com.norletor.smartmirror".equals(packageName)
                || "com.norletor.homescreen".equals(packageName)
                || "com.norletor.smartsignin".equals(packageName)
                || "com.norletor.commonsettings".equals(packageName)
                || "com.norletor.smartregion".equals(packageName);
    }

    public static boolean isRadixPackageInstaller(String installerPackageName) {
        return "com.usc.scmanager.v73".equals(installerPackageName);
    }

    /**
     * Prefix match on "com.norletor."; a null name throws NullPointerException.
     */
    public static boolean isSmartApp(String packageName) {
        return packageName.startsWith("com.norletor.");
    }

    /**
     * Same three-installer test as isAllowedPackageInstaller, but unlike installedByRadix it lets
     * lookup exceptions from getInstallerPackageName reach the caller.
     */
    public static boolean isSmartInstaller(final PackageManager packageManager, final ApplicationInfo applicationInfo) {
        String installerPackageName = packageManager.getInstallerPackageName(applicationInfo.packageName);
        return isRadixPackageInstaller(installerPackageName) || isAndroidPackageInstaller(installerPackageName) || isSmartPackageInstaller(installerPackageName);
    }

    public static boolean isSmartPackageInstaller(String installerPackageName) {
        return "com.norletor.appsmanager".equals(installerPackageName);
    }

    /**
     * Prefix match like isSmartApp, so a null name likewise throws NullPointerException;
     * "com.smart.widget.clock" matches, but "com.smart.widget" without the trailing dot does not.
     */
    public static boolean isSmartWidgetApp(String packageName) {
        return packageName.startsWith("com.smart.widget.");
    }

    /**
     * Matches a fixed list of non-UI packages, and on Android 11 (API level R) and later also
     * accepts the platform system UI package.
     */
    public static boolean isSupportedNonUISmartAppForNotificationCenter(String packageName) {
        boolean isSmartApp = "com.norletor.kappsystemupdater".equals(packageName) ||
                "com.norletor.smartregion".equals(packageName) ||
                "com.norletor.smartsystemui".equals(packageName) ||
                "com.norletor.utilitysettingsprovider".equals(packageName) ||
                "com.norletor.localesettingsprovider".equals(packageName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return isSmartApp || "com.android.systemui".equals(packageName);
        }
        return isSmartApp;
    }
    // **************************************************************************
    // isSystemApp Methods
    // **************************************************************************

    public static boolean isSystemApp(Context context, String packageName) {
        // An unknown package is reported as not a system app instead of being thrown; flags 0 asks
        // for no extra ApplicationInfo data.
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, 0);
            return isSystemApp(ai);
        } catch (PackageManager.NameNotFoundException nnfe) {
        }
        return false;
    }

    /**
     * Tests only FLAG_SYSTEM, which an updated system app still carries; FLAG_UPDATED_SYSTEM_APP
     * is not consulted.
     */
    public static boolean isSystemApp(ApplicationInfo applicationInfo) {
        return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Method to restart Screenshare in case of crash.
     * If crash durations is below 30s the systemUi is going to wait until the next restart
     */
    public static void restartApplicationOnCrash(Context context, String packageName) {
        // Only the screencast package is handled; any other name returns without touching the
        // setting.
        if ("com.norletor.smartscreencast".equals(packageName)){
            // The launch intent serves only as a presence check; when it is non-null it is
            // replaced below by an explicit component intent.
            Intent mIntent = context.getPackageManager().getLaunchIntentForPackage("com.norletor.smartscreencast");
            // A missing setting defaults to Long.MAX_VALUE, the same value used as the consumed
            // marker, so both cases cancel the restart.
            long lastScreencastCrash = Settings.Global.getLong(context.getContentResolver(), SCREENCAST_TIME_STAMP_CRASH, Long.MAX_VALUE);
            if(lastScreencastCrash == Long.MAX_VALUE){
                Log.d(TAG, "RestartScreenCastOnCrash was cancelled because Time was set to max value");
                return;
            }
            // Example: a timestamp from 45000 ms ago gives 45000 > 30000, so the app is started;
            // one from 10000 ms ago only resets the marker and waits for the next crash.
            long timeSinceCrash = System.currentTimeMillis() - lastScreencastCrash;
            // Resetting before the decision consumes the timestamp either way, so a repeat call
            // with no new timestamp stops at the early return above.
            Settings.Global.putLong(context.getContentResolver(), SCREENCAST_TIME_STAMP_CRASH, Long.MAX_VALUE);
            if (mIntent != null && timeSinceCrash > RESTART_TIME_FOR_SCREENCAST) {
                mIntent = new Intent(Intent.ACTION_MAIN);
                mIntent.setComponent(new ComponentName("com.norletor.smartscreencast", SCREENCAST_MAIN_CLASS));
                // NEW_TASK is required when the start comes from a context that is not an
                // Activity.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SMARTContext.startActivityAsUser(context, mIntent, SMARTUserHandle.CURRENT);
                Log.d(TAG, "RestartScreenCastOnCrash, previous crash was :" + timeSinceCrash);
            }else{
                //Wait for the next crash
                Log.d(TAG, "RestartScreenCastOnCrash was cancelled,  previous crash was: " + timeSinceCrash);
            }
        }
    }
}
