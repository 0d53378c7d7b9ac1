/*
 * Holds two independent static helpers. One broadcasts an enable flag for new-changes handling.
 * The other records a hard-coded version string in private shared preferences whenever it differs
 * from the stored one.
 */
package app.board;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class VersionUtils {

    public static void sendNewChangesBroadcast(Context context, boolean enabled) {
        Log.d("VersionUtils", "sendShouldStartNewChangesBroadcast " + enabled);
        Intent intent = new Intent("com.norletor.newchanges.ACTION_NEW_CHANGES_ENABLE");
        intent.putExtra("extraNewChangesEnabled", enabled);
        // The intent names only an action, with no package or component, so it reaches any
        // receiver registered for that action.
        context.sendBroadcast(intent);
    }

    public static void markCurrentVersionStarted(Context context) {
        String currentStartedVersion = "3.7";
        String startedVersionKey = "started_version_of_app";

        String storedVersion = context
                .getSharedPreferences("started_version_of_app", Context.MODE_PRIVATE)
                .getString(startedVersionKey, "");
        // A missing key returns the empty default, so the first run always writes, while later
        // runs with the same version skip it; apply commits asynchronously.
        if (!currentStartedVersion.equals(storedVersion)) {
            Log.d("VersionUtils", "NewChanges current version: " + currentStartedVersion);
            context.getSharedPreferences("started_version_of_app", Context.MODE_PRIVATE).edit()
                    .putString(startedVersionKey, currentStartedVersion)
                    .apply();
        }
    }
}
