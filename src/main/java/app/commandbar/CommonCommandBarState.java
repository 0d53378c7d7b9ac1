package app.commandbar;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import buttonevent.ButtonIds;
import buttonevent.ButtonMessage;
import buttonlock.ButtonsLock;
import theme.Theme;

/**
 * Maintains the state of the CommonCommandBar and its buttons, and sends that state
 * to a Messenger.
 */
public class CommonCommandBarState {

    private String packageName;

    // Every time one of these values are supposed to be changed they should change here
    private boolean visible;
    private boolean minimized;
    private Theme currentTheme;
    private Theme sentTheme;
    private Boolean visibleOverride;

    private boolean setupDone;
    private DefaultValues defaults;
    /**
     * LinkedHashMap keeps insertion order, so button messages are batched in the order the buttons
     * were added.
     */
    private LinkedHashMap<String, ButtonMessage> buttons = new LinkedHashMap<>();
    private boolean translucent;
    private ButtonsLock buttonsLock = ButtonsLock.BUTTONS_LOCK_NONE;

    public CommonCommandBarState(Context c, boolean isService, String packageName) {
        this.packageName = packageName;
        defaults = new DefaultValues(c);
        visible = defaults.isVisible();
        minimized = defaults.isMinimized();
        currentTheme = new Theme.ThemeBuilder(defaults.getTheme()).build();
        // Starting equal means no theme message is sent until the themes differ or a send is
        // forced.
        sentTheme = currentTheme;
        this.translucent = isService;
    }

    /**
     * Creates a message containing a boolean.
     *
     * @param what      - message type of what
     * @param isChecked - boolean value, sent as arg1
     * @return A message containing what.
     */
    private Message createBooleanMessage(int what, boolean isChecked) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = isChecked ? 1 : 0;
        return message;
    }

    /**
     * Creates a message containing if the command bar buttons should be locked.
     * Only used in CommonCommandBarState.
     *
     * @param buttonsLock - enum specifying if the buttons should be locked, and by whom.
     * @return A message containing buttonsLock.
     */
    private Message createButtonsLockMessage(@NonNull ButtonsLock buttonsLock) {
        Message msg = Message.obtain();
        msg.what = 350;
        Bundle data = new Bundle();
        data.putString("command_bar_buttons_lock", buttonsLock.name());
        msg.setData(data);
        return msg;
    }

    /**
     * Convenience method that checks to make sure messenger is not null and handles the case.
     *
     * @param messenger Messenger used to send Messages.
     * @param what      message type of what
     * @param isChecked boolean value to send
     */
    private void sendBoolean(Messenger messenger, int what, boolean isChecked) {
        if (messenger != null) {
            Message msg = createBooleanMessage(what, isChecked);
            try {
                messenger.send(msg);
            } catch (RemoteException e) {
                Log.e("CommonCommandBarState", "failed to send boolean message " + what + " with value value" + isChecked);
            }
        }
    }

    private void sendMessages(Messenger messenger, ArrayList<Message> messages) {
        // A null messenger or an empty list sends nothing. Otherwise every message travels inside
        // one 201 message under "messages".
        if (messenger != null && !messages.isEmpty()) {
            try {
                Message msg = Message.obtain();
                msg.what = 201;
                Bundle b = new Bundle();
                b.putParcelableArrayList("messages", messages);
                msg.setData(b);
                messenger.send(msg);
            } catch (RemoteException e) {
                Log.e("CommonCommandBarState", "failed to send setup messages");
            }
        }
    }

    /**
     * Sends the messages of the buttons that are part of the panel button order.
     *
     * @param messenger Messenger used to communicate with the client.
     */
    public void sendInitialState(Messenger messenger) {
        ArrayList<Message> messages = new ArrayList<>();
        for (ButtonMessage button : buttons.values()) {
            // Panel-order buttons are sent here and all other buttons by sendFullState, so each
            // button goes out in only one of the two.
            if (ButtonIds.PANEL_BUTTON_ORDER.contains(button.getId())) {
                messages.add(button.createMessage(packageName, 301, buttonsLock));
            }
        }

        sendMessages(messenger, messages);
    }

    /**
     * Sends the full state of the command bar in a single message.
     *
     * @param messenger Messenger used to send Messages.
     * @param force     - whether to send the state regardless of whether they were changed compared to defaults.
     * @param setupMode - if set, the minimized state is only sent once setup is done.
     */
    public void sendFullState(Messenger messenger, boolean force, boolean setupMode) {
        ArrayList<Message> messages = new ArrayList<>();

        // The lock message is always added first, so a full-state batch is never empty and
        // sendMessages always sends it when the messenger is non-null.
        messages.add(createButtonsLockMessage(buttonsLock));

        // Without force, only values that differ from the manifest defaults are sent.
        if (visible != defaults.isVisible() || force) {
            messages.add(createBooleanMessage(202, visible));
        }
        if (minimized != defaults.isMinimized() || force) {
            // In setup mode the minimized state is held back until setupDone.
            if (!setupMode || setupDone) {
                messages.add(createBooleanMessage(206, minimized));
            }
        }

        boolean buttonsLocked = !buttonsLock.equals(ButtonsLock.BUTTONS_LOCK_NONE);
        // While buttons are locked on a translucent instance, the theme is re-sent even when
        // unchanged.
        if (!currentTheme.equals(sentTheme) || force || (buttonsLocked && translucent)) {
            Theme toSend;
            // The translucent theme replaces the stored theme only in the locked and translucent
            // case.
            if (!buttonsLocked || !translucent) {
                toSend = sentTheme;
            } else {
                toSend = new Theme.ThemeBuilder("CCBThemeTranslucent").build();
            }
            messages.add(toSend.toMessage());
        }

        for (ButtonMessage button : buttons.values()) {
            if (!ButtonIds.PANEL_BUTTON_ORDER.contains(button.getId())) {
                messages.add(button.createMessage(packageName, 301, buttonsLock));
            }
        }

        // A null override means none is set, and nothing is sent for it.
        if (visibleOverride != null) {
            messages.add(createBooleanMessage(404, visibleOverride));
        }

        sendMessages(messenger, messages);
    }

    /**
     * Updates the visibility property of the command bar client.
     * This sets the command bar visible state to the specified value, it does not perform a toggle operation.
     *
     * @param messenger Messenger used to send Messages.
     * @param visible   Whether the command bar should be visible or hidden.
     */
    public void setVisible(Messenger messenger, boolean visible) {
        // The field is updated even when the messenger is null, so a later full-state send still
        // carries it.
        this.visible = visible;
        sendBoolean(messenger, 202, visible);
    }
}
