// Stand-in for the board's persistent storage (the device's own framework, not served): the
// module type is the global setting "smart_module_type", 0 when it is not set.
package com.norletor.commonframework;

import android.content.Context;
import android.provider.Settings;

public class SMARTPersistenceStorage {
    public static int getModuleType(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "smart_module_type", 0);
    }
}
