package analytics;

import android.content.Context;
import android.provider.Settings;

/**
 * The crash reports' user id: this device's stable Android id.
 */
public class UserIdProvider {

    public static String getUserId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
