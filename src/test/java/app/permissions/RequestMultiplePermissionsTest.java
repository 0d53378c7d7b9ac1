/*
 * Checks the permission request contract both ways. createIntent must give the REQUEST_PERMISSIONS
 * action carrying the names. parseResult must pair each name with its grant result by position,
 * and must give an empty map whenever the result cannot be used.
 */
package app.permissions;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RequestMultiplePermissionsTest {
    private static final String EXTRA = "androidx.activity.result.contract.extra.";
    private final RequestMultiplePermissions contract = new RequestMultiplePermissions();

    @Test
    public void requestAndResult() {
        String[] permissions = {"camera", "audio"};
        Intent request = contract.createIntent(null, permissions);
        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", request.getAction());
        // The reply echoes the names the request carried. Pairing works only because the grant
        // array lists its results in the same order: camera GRANTED, audio DENIED.
        Intent result = new Intent().putExtra(EXTRA + "PERMISSIONS", request.getStringArrayExtra(EXTRA + "PERMISSIONS"))
                .putExtra(EXTRA + "PERMISSION_GRANT_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(Map.of("camera", true, "audio", false), contract.parseResult(Activity.RESULT_OK, result));
    }

    @Test
    public void badResultIsEmpty() {
        Intent permissionsOnly = new Intent().putExtra(EXTRA + "PERMISSIONS", new String[]{"p"});
        // Each call fails for a different reason: a cancelled result code, no intent at all, and
        // names with no grant results.
        assertTrue(contract.parseResult(Activity.RESULT_CANCELED, permissionsOnly).isEmpty());
        assertTrue(contract.parseResult(Activity.RESULT_OK, null).isEmpty());
        assertTrue(contract.parseResult(Activity.RESULT_OK, permissionsOnly).isEmpty());
    }
}
