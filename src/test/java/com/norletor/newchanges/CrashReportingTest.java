/*
 * Checks that starting MainActivity sets up crash collection from the board's settings. Collection
 * is on with default sharing, using the Android id as user id and attaching the board keys. It is
 * off when data sharing is turned off.
 */
package com.norletor.newchanges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void dataSharingTurnsCollectionOnWithTheBoardsKeys() {
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "board-42");
        // smart_share_data_usage is left unset here, and module type 2 is expected to be reported
        // as AM40.
        Settings.Global.putInt(resolver, "smart_module_type", 2);
        MainActivityTest.start(null);
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        assertTrue(crashlytics.isCrashlyticsCollectionEnabled());
        assertEquals("board-42", crashlytics.getUserId());
        assertEquals("AM40", crashlytics.getCustomKeys().get("boardConfiguration"));
        // buildType is Build.TYPE with "Build" appended; deviceType is Build.BOARD as it stands.
        assertEquals(Build.TYPE + "Build", crashlytics.getCustomKeys().get("buildType"));
        assertEquals(Build.BOARD, crashlytics.getCustomKeys().get("deviceType"));
    }

    @Test
    public void collectionIsOffWithoutDataSharing() {
        Settings.Secure.putInt(resolver, "smart_share_data_usage", 0);
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        // Collection is forced on first, so the test sees the activity turn it off rather than a
        // default value.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        MainActivityTest.start(null);
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
    }
}
