package app.board;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class VersionUtils {

    /**
     * No package or permission is set, so every receiver registered for this action gets it.
     */
    public static void sendNewChangesBroadcast(Context context, boolean z3) {
        Log.d("VersionUtils", "sendShouldStartNewChangesBroadcast " + z3);
        Intent intent = new Intent("com.norletor.newchanges.ACTION_NEW_CHANGES_ENABLE");
        intent.putExtra("extraNewChangesEnabled", z3);
        context.sendBroadcast(intent);
    }

    public static void markCurrentVersionStarted(Context context) {
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor edit;
        String currentStartedVersion = "3.7";
        String startedVersion = "started_version_of_app";


        String string = context
                .getSharedPreferences("started_version_of_app", Context.MODE_PRIVATE)
                .getString(startedVersion, "");
        // A missing key reads as the default, which never equals the version, so the first start
        // always writes.
        if (!currentStartedVersion.equals(string)) {
            Log.d("VersionUtils", "NewChanges current version: " + currentStartedVersion);
            sharedPreferences = context.getSharedPreferences("started_version_of_app",
                    Context.MODE_PRIVATE);
            edit = sharedPreferences.edit();
            edit.putString(startedVersion, currentStartedVersion);
            // apply() updates the in-memory value at once and writes to disk in the background.
            edit.apply();
        }
    }
}
