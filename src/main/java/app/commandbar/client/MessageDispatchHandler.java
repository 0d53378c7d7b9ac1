/*
 * Base Handler that keeps one replaceable MessengerListener and turns a code-101 message into
 * onMessengerDetach. Other codes fall through to Handler's default, which does nothing, and a 101
 * with no listener is dropped.
 */
package app.commandbar.client;

import android.os.Handler;
import android.os.Message;

public class MessageDispatchHandler extends Handler {

    protected MessengerListener listener;

    public void setListener(MessengerListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 101) {
            super.handleMessage(msg);
        } else if (listener != null) {
            listener.onMessengerDetach();
        }
    }
}
