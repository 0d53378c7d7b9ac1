package b;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import m3.g_2;
import m3.w_2;

import w3.e_2;

/**
 * Turns a permission-request result into a map from permission name to whether it was granted.
 */
public final class b_2 extends b.a_2<String[], Map<String, Boolean>> {
    public static final a_2 a = new a_2(null);

    public static final class a_2 {
        private a_2() {
        }

        public a_2(e_2 marker) {
            this();
        }
    }

    @Override
    public Map<String, Boolean> a(int resultCode, Intent intent) {
        // A failed or cancelled result, a missing intent and missing extras all return the same
        // w_2.d() value, so callers cannot tell them apart.
        if (resultCode != Activity.RESULT_OK) {
            return w_2.d();
        }
        if (intent == null) {
            return w_2.d();
        }
        final String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (grantResults != null && permissions != null) {
            List grantResultsEvaluatedIntoBoolean = new ArrayList(grantResults.length);
            for (int grantResult : grantResults) {
                // Only PERMISSION_GRANTED maps to true; every other code maps to false.
                grantResultsEvaluatedIntoBoolean.add(grantResult == PackageManager.PERMISSION_GRANTED);
            }
            // Pairs each permission with its granted flag
            Iterable keyValueList = g_2.m(m3.a_2.d(permissions), grantResultsEvaluatedIntoBoolean);
            return w_2.g(keyValueList);
        }
        return w_2.d();
    }

}
