package app.commandbar;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

import app.commandbar.client.CommandBarMode;

import theme.ThemeRegistry;

public class DefaultValues {

    private boolean minimizeForExternalApps;
    private CommandBarMode behavior;
    private String theme;

    public DefaultValues(Context c) {
        Bundle applicationData = getApplicationMetaData(c);
        Bundle activityData = getActivityMetaData(c);
        // Must be read before resolveBehavior, which depends on it to turn MINIMIZE into SHIFT.
        minimizeForExternalApps = readMinimizeForExternalApps(c);
        behavior = resolveBehavior(applicationData, activityData);
        theme = resolveTheme(applicationData, activityData);
        Log.d("DefaultValues", "Defaults: behavior = " + behavior.name() + " theme = " + theme);
    }

    /**
     * Convenience method to return an activity's meta data bundle.
     *
     * @param c context
     * @return bundle containing app meta data
     */
    private Bundle getActivityMetaData(Context c) {
        // A non-Activity context, such as a service or the application, has no activity meta-data,
        // so only application values apply.
        if (!(c instanceof Activity)) {
            return null;
        }
        Activity a = (Activity) c;
        ActivityInfo info;
        try {
            info = a.getPackageManager().getActivityInfo(a.getComponentName(), PackageManager.GET_META_DATA);
            // metaData is null when nothing is declared. getMetaString accepts null bundles.
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("DefaultValues", e.toString());
        }
        return null;
    }

    /**
     * Convenience method to return an application's meta data bundle.
     *
     * @param c context
     * @return bundle containing app meta data
     */
    private Bundle getApplicationMetaData(Context c) {
        ApplicationInfo info;
        try {
            info = c.getPackageManager().getApplicationInfo(c.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("DefaultValues", e.toString());
        }
        return null;
    }

    /**
     * Convenience method to retrieve a string from application meta data.
     * Attempts to obtain parameter from activity then if not present, from the application.
     *
     * @param applicationMetaData application meta data
     * @param activityMetaData    activity meta data
     * @param identifier          key
     * @return value of given key
     */
    private String getMetaString(Bundle applicationMetaData, Bundle activityMetaData, String identifier) {
        String result;
        // If the activity declares the key at all, it wins. A null or non-string value there
        // yields null from getString without falling back to the application value.
        if (activityMetaData != null && activityMetaData.containsKey(identifier)) {
            result = activityMetaData.getString(identifier);
        } else {
            if (applicationMetaData != null && applicationMetaData.containsKey(identifier)) {
                result = applicationMetaData.getString(identifier);
            } else {
                result = null;
            }
        }

        return result;
    }

    /**
     * Attempts to resolve the command bar's behavior parameter.
     * If the value is defined as an application value, it will be used as such.
     * If the value is defined as an activity value, this value will be used for the lifecycle of that activity.
     * Default behavior, if not defined for either activity nor the application, is to minimize the command bar.
     *
     * @param applicationData application meta data
     * @param activityData    activity meta data
     * @return behavior of the command bar
     */
    private CommandBarMode resolveBehavior(Bundle applicationData, Bundle activityData) {
        CommandBarMode result;
        try {
            String mode = getMetaString(applicationData, activityData, "com.norletor.commoncommandbar.behavior");
            if (!TextUtils.isEmpty(mode)) {
                // Upper-casing with Locale.ENGLISH lets "minimize" match MINIMIZE regardless of
                // the device locale. Unknown names throw IllegalArgumentException, which falls
                // back to MINIMIZE.
                result = CommandBarMode.valueOf(mode.toUpperCase(Locale.ENGLISH));
            } else {
                // Serves as the default behavior for the command bar
                result = CommandBarMode.MINIMIZE;
            }
        } catch (IllegalArgumentException | NullPointerException e) {
            Log.e("DefaultValues", e.toString());
            // Due to an erroneous enum value, use default behavior.
            result = CommandBarMode.MINIMIZE;
        }
        // This runs after both the explicit value and the fallback, so MINIMIZE from any source
        // becomes SHIFT unless the global setting is enabled.
        if (!minimizeForExternalApps && CommandBarMode.MINIMIZE.equals(result)) {
            // Minimizing is not enabled, so shift instead
            result = CommandBarMode.SHIFT;
        }

        return result;
    }

    private boolean readMinimizeForExternalApps(Context c) {
        // A missing setting reads as 0, which leaves minimizing disabled.
        int minimizeForExternalApps = Settings.Global.getInt(c.getApplicationContext().getContentResolver(), "Command Bar minimize for external apps", 0);
        return minimizeForExternalApps != 0;
    }

    /**
     * Attempts to resolve the name of the color theme to be used.
     * If the value is defined as an application value, it will be used as such.
     * If the value is defined as an activity value, this value will be used for the lifecycle of that activity.
     * Defaults to the dark theme if not defined or not known.
     *
     * @param applicationData application meta data
     * @param activityData    activity meta data
     * @return a string representing the color theme to be used
     */
    private String resolveTheme(Bundle applicationData, Bundle activityData) {
        try {
            String themeName = getMetaString(applicationData, activityData, "com.norletor.commoncommandbar.theme");
            if (!TextUtils.isEmpty(themeName)) {
                themeName = themeName.toUpperCase(Locale.ENGLISH);
                // Registry keys are upper-case names that map to theme names. Unknown or empty
                // names fall through to the dark theme.
                if (ThemeRegistry.THEME_NAMES.containsKey(themeName)) {
                    themeName = ThemeRegistry.THEME_NAMES.get(themeName);
                    return themeName;
                }
            }
        } catch (IllegalArgumentException | NullPointerException e) {
            Log.e("DefaultValues", e.toString());
        }

        return "CCBThemeDark";
    }

    public String getTheme() {
        return theme;
    }

    public boolean isMinimized() {
        return CommandBarMode.MINIMIZE.equals(behavior);
    }

    public boolean isVisible() {
        // HIDE and MINIMIZE start hidden, and every other mode, SHIFT included, starts visible.
        return !CommandBarMode.HIDE.equals(behavior) && !CommandBarMode.MINIMIZE.equals(behavior);
    }
}
