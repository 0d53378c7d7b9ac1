// Stand-in for the board's advanced settings provider (the device's own framework, not served):
// the data-sharing switch is the secure setting "smart_share_data_usage" (1 on, 0 off).
package com.norletor.commonframework.provider;

import android.content.Context;
import android.provider.Settings;

public class AdvancedSettings {
    public static boolean isShareDataUsageEnabled(Context context, boolean defaultValue) {
        return Settings.Secure.getInt(context.getContentResolver(), "smart_share_data_usage",
                defaultValue ? 1 : 0) != 0;
    }
}
