/*
 * Receives the service's messages for CommandBarClient and routes them by what code. Code 100
 * passes its replyTo messenger to the listener installed by attachListener, and 120 passes it to
 * the overlay listener fixed at construction. Code 107 raises a hold, and unlisted codes go to
 * MessageDispatchHandler, where 101 means detach. Codes 204, 302, 351, 205 and 405 to 408 stop in
 * this class. Each has*Listener query, which the client uses to decide which intents to send or
 * resend, returns false here.
 */
package app.commandbar.client;

import android.os.Message;
import android.view.MotionEvent;

import buttonevent.ButtonChangeEvent;
import buttonevent.ButtonIds;
import commandbar.CommandBarFilter;
import commandbar.CommandBarListener;
import overlay.OverlayState;
import pointer.PointerHolder;

public class CommandBarHandler extends MessageDispatchHandler {

    /**
     * Set only in the constructor; clearListener does not touch it, unlike the inherited listener.
     */
    private MessengerListener overlayListener;

    private OverlayState overlayState;

    /**
     * Static, so every handler instance shares one pointer-properties object and the holder built
     * around it.
     */
    private static MotionEvent.PointerProperties pointerProperties = new MotionEvent.PointerProperties();
    private static PointerHolder pointerCoords = new PointerHolder(pointerProperties);

    public CommandBarHandler(MessengerListener overlayListener) {
        this.overlayListener = overlayListener;
    }

    @Override
    public void clearListener() {
        // overlayState survives while a pen listener is reported; the inherited listener is
        // cleared in every case.
        if (!hasPenListener()) {
            overlayState = null;
        }
        super.clearListener();
    }

    public void attachListener(CommandBarListener callback, CommandBarFilter commandFilter, MessengerListener listener) {
        // Replaces any earlier listener, which then stops receiving 100, 107 and 101 messages.
        super.setListener(listener);
        hasPenListener();
    }

    public boolean hasButtonsListener() {
        return false;
    }

    public boolean hasPackageListener() {
        return false;
    }

    public boolean hasPenListener() {
        return false;
    }

    public boolean hasStateListener() {
        return false;
    }

    public boolean hasOverlayListener() {
        return false;
    }

    public void handleTouch(MotionEvent motionEvent) {
    }

    @Override
    public void handleMessage(Message msg) {
        msg.getData();
        switch (msg.what) {
            case 100: {
                // Needs both a replyTo and a listener; a 100 that arrives before any
                // attachListener is dropped.
                if (msg.replyTo != null && listener != null) {
                    this.listener.onMessengerReceived(msg.replyTo);
                    return;
                } else {
                    return;
                }
            }
            case 204: {
                StateChangeEvent.fromMessage(msg);
                return;
            }
            case 302: {
                ButtonChangeEvent event = ButtonChangeEvent.fromMessage(msg);
                if (event == null) {
                    return;
                }
                ButtonIds.BUTTON_ID_SET.contains(event.getButtonId());
                "button_id_none".equals(event.getButtonId());
                return;
            }
            case 351: {
                return;
            }
            case 405: {
                return;
            }
            case 406: {
                return;
            }
            case 205:
            case 407: {
                return;
            }
            case 408: {
                return;
            }
            case 120: {
                if (msg.replyTo != null && overlayListener != null) {
                    overlayListener.onMessengerReceived(msg.replyTo);
                }
                return;
            }
            case 107: {
                // With no listener the hold is dropped, and the client's onHold flag stays as it
                // was.
                if (listener != null) {
                    listener.onHold();
                }
                return;
            }
            default: {
                super.handleMessage(msg);
                return;
            }
        }
    }
}
