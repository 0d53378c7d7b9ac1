/*
 * Stand-in for the board's system UI service (package com.norletor.smartsystemui, another program
 * on the board, not part of this project). It replaces the real command bar service only so far as
 * the command bar client needs a counterpart: each started intent with a reply Messenger is
 * answered with message 100 carrying this service's own Messenger; the state the client sends
 * (visible, minimized, theme, buttons lock, touches) is kept; message 101 or an unregister intent
 * is the client leaving. It draws no bar.
 */
package com.norletor.smartsystemui;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class SmartSystemUIService extends Service {

    public String clientPackage;
    public Messenger client;
    public boolean visible;
    public boolean minimized;
    public String theme;
    public String buttonsLock;
    public final List<MotionEvent> touches = new ArrayList<>();

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            receive(msg);
        }
    });

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent.getBooleanExtra("command_bar_unregister", false)) {
            leave();
            return START_NOT_STICKY;
        }
        Messenger replyTo = intent.getParcelableExtra("command_bar_messenger");
        if (replyTo != null) {
            client = replyTo;
            clientPackage = intent.getStringExtra("command_bar_package");
            Message reply = Message.obtain(null, 100);
            reply.replyTo = messenger;
            try {
                replyTo.send(reply);
            } catch (RemoteException e) {
                leave();
            }
        }
        return START_NOT_STICKY;
    }

    private void receive(Message msg) {
        switch (msg.what) {
            case 201:
                ArrayList<Message> messages = msg.getData().getParcelableArrayList("messages");
                for (Message m : messages) {
                    receive(m);
                }
                break;
            case 202:
                visible = msg.arg1 != 0;
                break;
            case 206:
                minimized = msg.arg1 != 0;
                break;
            case 203:
                theme = msg.getData().getString("command_bar_theme");
                break;
            case 350:
                buttonsLock = msg.getData().getString("command_bar_buttons_lock");
                break;
            case 403:
                MotionEvent event = msg.getData().getParcelable("touch_event");
                touches.add(MotionEvent.obtain(event));
                break;
            case 101:
                leave();
                break;
        }
    }

    private void leave() {
        client = null;
        clientPackage = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public String toString() {
        return "SmartSystemUIService{client=" + clientPackage + ", visible=" + visible
                + ", minimized=" + minimized + ", theme=" + theme + ", buttonsLock=" + buttonsLock
                + ", touches=" + touches.size() + "}";
    }
}
