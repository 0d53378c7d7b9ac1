/*
 * Registers the app with an external service over Android Messenger IPC. Each request is a
 * startService intent carrying the package name and a Messenger around commandHandler. The service
 * answers through that handler, which passes a code-100 reply messenger to regularListener and a
 * code-120 reply messenger to persistentListener. The regular messenger then carries sendMessage
 * traffic and the non-overlay unregister, while the persistent one is only reported through
 * CommandBarCallback. Each received messenger is linked to a death recipient that resends
 * registration intents after a delay. registerOverlay must run first, since it sets the
 * contextHash and overlayMode that reconnect and unregister reuse.
 */
package app.commandbar.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import commandbar.CommandBarFilter;
import commandbar.CommandBarListener;

public class CommandBarClient {
    /**
     * Application context from the constructor; reconnect tasks and unregister start the service
     * through it.
     */
    private Context context;
    private CommandBarHandler commandHandler;
    private CommandBarCallback callback;
    /**
     * Set from a code-100 reply and cleared on detach; null before registration and after
     * unregister.
     */
    private Messenger regularMessenger;
    private Messenger persistentMessenger;
    /**
     * Package name, a space and the registering Context's hashCode, such as "<package> 12345".
     * When it is null or empty, neither the regular reconnect nor the overlay unregister is sent.
     */
    private String contextHash;
    /**
     * Set by registerOverlay and copied into each overlay intent; unregister branches on it.
     */
    private boolean overlayMode = false;
    /**
     * Set by a code-107 message. While it is true, getMessenger yields null, so sendMessage drops
     * messages until a new messenger arrives or detach resets the flag.
     */
    private boolean onHold = false;

    /**
     * Installed on the handler by every sendIntent; receives hold, detach and new regular
     * messengers.
     */
    private MessengerListener regularListener = new MessengerListener() {
        @Override
        public void onHold() {
            Log.d("ClientIPC" ,"onHold");
            onHold = true;
        }

        @Override
        public void onMessengerDetach() {
            Log.d("ClientIPC", "onMessengerDetach regular");
            // Clearing the handler's listener first means later 100, 107 and 101 messages reach no
            // listener until the next sendIntent.
            commandHandler.clearListener();
            if (regularMessenger != null) {
                // Unlink before nulling the field, because unlinkRegularDeath reads it.
                unlinkRegularDeath();
                regularMessenger = null;
            } else {
                Log.w("ClientIPC", "onMessengerDetach without attached messenger");
            }
            // Resetting contextHash means a reconnect task already posted by regularDeathRecipient
            // finds it empty and sends nothing.
            onHold = false;
            overlayMode = false;
            contextHash = null;
        }

        @Override
        public void onMessengerReceived(Messenger messenger) {
            Log.d("ClientIPC", "onMessengerReceived regular");
            regularMessenger = messenger;
            // A fresh messenger ends any hold, so the getMessenger call below returns it.
            onHold = false;
            linkRegularDeath();
            callback.onMessengerRebound(getMessenger());
        }
    };

    /**
     * Receives only code-120 replies, through the handler's fixed overlay listener; a hold has no
     * effect here.
     */
    private MessengerListener persistentListener = new MessengerListener() {
        @Override
        public void onHold() {}

        @Override
        public void onMessengerDetach() {
            Log.d("ClientIPC", "onMessengerDetach persistent");
            if (persistentMessenger != null) {
                unlinkPersistentDeath();
                persistentMessenger = null;
            }
        }

        @Override
        public void onMessengerReceived(Messenger messenger) {
            Log.d("ClientIPC", "onMessengerReceived persistent");
            // The field is set before linking and reporting, since linkPersistentDeath reads it.
            persistentMessenger = messenger;
            linkPersistentDeath();
            callback.onMessengerConnected(persistentMessenger);
        }
    };

    /**
     * When the regular service binder dies, posts a reconnect 5000 ms later on the handler's
     * thread.
     */
    IBinder.DeathRecipient regularDeathRecipient = new IBinder.DeathRecipient() {

        @Override
        public void binderDied() {
            Log.w("ClientIPC", "Regular binder death, scheduled reconnect");

            Runnable reconnectTask = new Runnable() {
                @Override
                public void run() {
                    // Checked when the task runs, not when it is posted, so an unregister during
                    // the 5-second wait cancels the resend; the intent likewise takes overlayMode
                    // and contextHash as they are at run time.
                    if (!TextUtils.isEmpty(contextHash)) {
                        Log.w("ClientIPC", "Regular reconnect after death");
                        Intent intent = createOverlayIntent(context, commandHandler.hasOverlayListener());
                        context.startService(intent);
                    } else {
                        Log.e("ClientIPC", "Context hash is null, no regular reconnect after death");
                    }
                }
            };
            // Unlink after posting: this binder is dead, and a new recipient is linked when a
            // fresh messenger arrives in onMessengerReceived.
            commandHandler.postDelayed(reconnectTask, 5000);
            unlinkRegularDeath();
        }
    };

    /**
     * Waits 6000 ms, then resends each persistent listener intent the handler reports; unlike the
     * regular path, no contextHash check applies.
     */
    IBinder.DeathRecipient persistentDeathRecipient = new IBinder.DeathRecipient() {

        @Override
        public void binderDied() {
            Log.w("ClientIPC", "Persistent binder death, scheduled reconnect");

            Runnable reconnectTask = new Runnable() {
                @Override
                public void run() {
                    Log.w("ClientIPC", "Persistent reconnect after death");
                    // Each start call goes through sendIntent, so this also reinstalls
                    // regularListener on the handler.
                    startButtonsListener(context);
                    startPackageListener(context);
                    startPenListener(context);
                    startStateListener(context);
                }
            };
            commandHandler.postDelayed(reconnectTask, 6000);
            unlinkPersistentDeath();
        }
    };

    public CommandBarClient(Context context, CommandBarCallback callback) {
        // Only the application context is kept; the context passed to registerOverlay serves that
        // call alone.
        this.context = context.getApplicationContext();
        // Code 120 brings the persistent messenger, which goes to persistentListener.
        this.commandHandler = new CommandBarHandler(persistentListener);
        this.callback = callback;
    }

    /**
     * Expects persistentMessenger to be set. A RemoteException from linkToDeath, thrown when the
     * binder has already died, is only logged, so no reconnect is scheduled for that messenger.
     */
    private void linkPersistentDeath() {
        IBinder binder = persistentMessenger.getBinder();
        if (binder != null) {
            try {
                binder.linkToDeath(persistentDeathRecipient, 0);
            } catch (RemoteException e) {
                Log.d("ClientIPC" ,"" + e);
            }
        }
    }

    private void linkRegularDeath() {
        IBinder binder = regularMessenger.getBinder();
        if (binder != null) {
            try {
                binder.linkToDeath(regularDeathRecipient, 0);
            } catch (RemoteException e) {
                Log.d("ClientIPC" ,"" + e);
            }
        }
    }

    /**
     * The listener is attached before startService, so a code-100 reply that comes back right
     * after finds regularListener in place.
     */
    private void sendIntent(Context context, Intent intent, CommandBarListener callback, CommandBarFilter filter) {
        commandHandler.attachListener(callback, filter, regularListener);
        context.startService(intent);
    }

    // listeners

    private void startButtonsListener(Context context) {
        // The flag is sent as true only when the handler reports this listener; the three methods
        // below follow the same pattern with their own extra.
        if (commandHandler.hasButtonsListener()) {
            Intent intent = createListenerIntent(context, "command_bar_persistent_buttons_listener", true);
            sendIntent(context, intent, null, null);
        }
    }

    private void startPackageListener(Context context) {
        if (commandHandler.hasPackageListener()) {
            Intent intent = createListenerIntent(context, "command_bar_persistent_package_listener", true);
            sendIntent(context, intent, null, null);
        }
    }

    private void startPenListener(Context context) {
        if (commandHandler.hasPenListener()) {
            Intent intent = createListenerIntent(context, "command_bar_persistent_pen_listener", true);
            sendIntent(context, intent, null, null);
        }
    }

    private void startStateListener(Context context) {
        if (commandHandler.hasStateListener()) {
            Intent intent = createListenerIntent(context, "command_bar_persistent_state_listener", true);
            sendIntent(context, intent, null, null);
        }
    }

    /**
     * Expects persistentMessenger to be non-null, as onMessengerDetach checks before calling.
     */
    private void unlinkPersistentDeath() {
        IBinder binder = persistentMessenger.getBinder();
        if (binder != null) {
            binder.unlinkToDeath(persistentDeathRecipient, 0);
        }
    }

    private void unlinkRegularDeath() {
        // Read once: binderDied runs on a binder thread while the main thread may clear the field.
        Messenger messenger = regularMessenger;
        IBinder binder = messenger != null ? messenger.getBinder() : null;
        if (binder != null) {
            binder.unlinkToDeath(regularDeathRecipient, 0);
        }
    }

    // intent builder

    private Intent createBaseIntent(Context context) {
        // Every intent targets one fixed service component. A new Messenger is made each time, but
        // each wraps the same commandHandler, so all replies land in one place.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.norletor.smartsystemui", "com.norletor.smartsystemui.SmartSystemUIService"));
        intent.putExtra("command_bar_package", getPackageName(context));
        intent.putExtra("command_bar_messenger", new Messenger(commandHandler));
        return intent;
    }

    private Intent createListenerIntent(Context context, String extra, boolean state) {
        Intent intent = createBaseIntent(context);
        intent.putExtra(extra, state);
        return intent;
    }

    /**
     * The parameter fills the pen-listener extra. registerOverlay passes whether a filter was
     * given, and the regular reconnect passes hasOverlayListener().
     */
    private Intent createOverlayIntent(Context context, boolean hasPenListener) {
        Intent intent = createBaseIntent(context);
        intent.putExtra("command_bar_overlay", overlayMode);
        intent.putExtra("command_bar_has_pen_listener", hasPenListener);
        intent.putExtra("command_bar_context_hash", contextHash);
        return intent;
    }

    private Intent createUnregisterIntent(Context context) {
        // Built without createBaseIntent, so no reply Messenger is attached; package, contextHash
        // and overlay flag identify the registration.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.norletor.smartsystemui", "com.norletor.smartsystemui.SmartSystemUIService"));
        intent.putExtra("command_bar_package", getPackageName(context));
        intent.putExtra("command_bar_context_hash", contextHash);
        intent.putExtra("command_bar_overlay", overlayMode);
        intent.putExtra("command_bar_unregister", true);
        return intent;
    }

    public boolean isOverlayMode() {
        return overlayMode;
    }

    /**
     * onMessengerConnected reports each code-120 messenger; onMessengerRebound reports each new
     * regular messenger.
     */
    public interface CommandBarCallback {
        void onMessengerConnected(Messenger persistentMessenger);
        void onMessengerRebound(Messenger regularMessenger);
    }

    public void dispatchTouch(MotionEvent event) {
        commandHandler.handleTouch(event);
    }

    public void registerOverlay(Context context, boolean showOverlay, CommandBarListener callback, CommandBarFilter commandFilter) {
        // Both fields are set before createOverlayIntent copies them into extras, and they are
        // kept for later reconnects and unregister.
        overlayMode = showOverlay;
        // Uses the passed Context rather than the stored one, so separate Context objects, such as
        // two Activities, normally yield different values.
        contextHash = context.getPackageName() + " " + context.hashCode();
        Intent intent = createOverlayIntent(context, commandFilter != null);
        sendIntent(context, intent, callback, commandFilter);
    }

    /**
     * Drops the message when getMessenger returns null: before registration, after detach or
     * during a hold. A RemoteException is printed, not thrown.
     */
    public void sendMessage(int what, Bundle bundle) {
        Message message = Message.obtain();
        message.what = what;
        message.setData(bundle);
        Messenger messenger = getMessenger();
        if (messenger != null) {
            try {
                messenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendTouchEvent(MotionEvent event) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("touch_event", event);
        // Sent through sendMessage with code 403, so touch events are dropped while on hold.
        sendMessage(403, bundle);
    }

    public void unregister() {
        // Overlay registrations are removed with a service intent keyed by contextHash; the others
        // send code 101 over the regular messenger.
        if (overlayMode) {
            if (!TextUtils.isEmpty(contextHash)) {
                Log.d("ClientIPC", "Overlay unregister from " + getPackageName(context));
                Intent intent = createUnregisterIntent(context);
                context.startService(intent);
            } else {
                Log.e("ClientIPC", "Context hash is null, no overlay unregister");
            }
        } else {
            Messenger messenger = regularMessenger;
            if (messenger != null) {
                Message message = Message.obtain();
                message.what = 101;
                try {
                    messenger.send(message);
                } catch (RemoteException e) {
                    Log.e("ClientIPC", "failed to unregister");
                }
            }
        }
        // Runs whether or not the request went out, locally clearing the handler listener, the
        // messenger, the hold and the overlay state.
        regularListener.onMessengerDetach();
    }

    public String getPackageName(Context context) {
        return context.getApplicationContext().getPackageName();
    }

    public Messenger getMessenger() {
        // Yields null during a hold even though regularMessenger is still set.
        return onHold ? null : regularMessenger;
    }
}
