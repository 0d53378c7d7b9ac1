// Stand-in for the board platform's Context helper (the device's own framework, not served): it
// hands on to the hidden platform call Context.startActivityAsUser in android-all.
package android.content;

import android.os.UserHandle;

public class SMARTContext {
    public static void startActivityAsUser(Context context, Intent intent, UserHandle user) {
        context.startActivityAsUser(intent, user);
    }
}
