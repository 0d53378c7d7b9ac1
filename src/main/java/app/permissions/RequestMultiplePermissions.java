/*
 * Defines an activity result contract that turns an array of permission names into a permissions
 * request intent, and turns the returned intent back into a map from each permission name to
 * whether it was granted. createIntent writes the names under the permissions extra. parseResult
 * reads that same extra plus the grant-results extra and pairs them by index.
 */
package app.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RequestMultiplePermissions extends androidx.activity.result.contract.ActivityResultContract<String[], Map<String, Boolean>> {
    /**
     * Shared instance of the nested Companion class, which declares no members of its own.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * Delegates to the private constructor and ignores the marker, so passing null is enough.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /** The permissions request intent, carrying the permissions under the extra parseResult reads. */
    @Override
    public Intent createIntent(Context context, String[] input) {
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // A failed or cancelled result, a missing intent and missing extras all return the same
        // empty map, so callers cannot tell them apart.
        if (resultCode != Activity.RESULT_OK) {
            return MapsKt.emptyMap();
        }
        if (intent == null) {
            return MapsKt.emptyMap();
        }
        final String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (grantResults != null && permissions != null) {
            // A grant code becomes true only when it equals PERMISSION_GRANTED, and any other code
            // becomes false.
            List grantResultsEvaluatedIntoBoolean = new ArrayList(grantResults.length);
            for (int grantResult : grantResults) {
                grantResultsEvaluatedIntoBoolean.add(grantResult == PackageManager.PERMISSION_GRANTED);
            }
            // Pairs each permission with its granted flag
            Iterable keyValueList = CollectionsKt.zip(kotlin.collections.ArraysKt.asList(permissions), grantResultsEvaluatedIntoBoolean);
            // zip stops at the shorter list, so three permissions with two results leave the third
            // permission out of the map. If a permission name repeats, the later flag wins.
            return MapsKt.toMap(keyValueList);
        }
        return MapsKt.emptyMap();
    }

}
