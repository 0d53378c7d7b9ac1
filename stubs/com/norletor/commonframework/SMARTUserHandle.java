// Stand-in for the board platform's user handles (the device's own framework, not served): it
// hands on to the hidden platform handle UserHandle.CURRENT in android-all.
package com.norletor.commonframework;

import android.os.UserHandle;

public class SMARTUserHandle {
    public static final UserHandle CURRENT = UserHandle.CURRENT;
}
