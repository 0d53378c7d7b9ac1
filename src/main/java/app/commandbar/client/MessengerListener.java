/*
 * Callbacks a handler raises on hold, on detach, and when a service messenger arrives.
 */
package app.commandbar.client;

import android.os.Messenger;

public interface MessengerListener {
    void onHold();
    void onMessengerDetach();
    void onMessengerReceived(Messenger messenger);
}
