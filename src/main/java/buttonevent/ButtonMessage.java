/*
 * Declares a button message with a private constructor, a method to build an Android Message from
 * a package name, a what code and a ButtonsLock, and an id getter.
 */
package buttonevent;

import android.os.Message;

import buttonlock.ButtonsLock;

public class ButtonMessage {
    private ButtonMessage() {}

    public Message createMessage(String packageName, int what, ButtonsLock buttonsLock) {
        throw null;
    }

    public String getId() {
        throw null;
    }

    @Override
    public String toString() {
        throw null;
    }
}
