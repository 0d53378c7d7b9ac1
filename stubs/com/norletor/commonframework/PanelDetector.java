// Stand-in for the board's panel detection (a device): the panel type is the global setting
// "smart_panel_type" (Gen5, BSq, MX or R6 on a real panel), null when it is not set.
package com.norletor.commonframework;

import android.content.Context;
import android.provider.Settings;

public class PanelDetector {
    public static String getPanelType(Context context) {
        return Settings.Global.getString(context.getContentResolver(), "smart_panel_type");
    }
}
