/*
 * Exercises CommandBarManager and CommandBarClient against a SmartSystemUIService built by
 * Robolectric, with no binding between them. Intents the client starts are handed to the service's
 * onStartCommand by deliver. Messages the service sends back go through serviceSends. Each test
 * registers, changes state or sends a service message code, then idles the main looper before
 * reading what the service recorded (clientPackage, visible, theme, client, touches). Both sides'
 * messages run on that looper, so nothing is observable until it is idled.
 */
package commandbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.norletor.smartsystemui.SmartSystemUIService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import app.commandbar.client.CommandBarClient;

@RunWith(RobolectricTestRunner.class)
public class CommandBarManagerTest {

    private Activity activity;
    private CommandBarManager manager;
    private SmartSystemUIService service;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new CommandBarManager(activity);
        service = Robolectric.buildService(SmartSystemUIService.class).create().get();
    }

    /** Hands the intents the client started to the service, as the board does, then runs the messages. */
    private void deliver() {
        ShadowApplication app = shadowOf(activity.getApplication());
        // Drains the started-service queue in order, passing start id 1 for each intent;
        // getNextStartedService returns null once the queue is empty, which ends the loop.
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            service.onStartCommand(intent, 0, 1);
        }
        // Messages posted while the intents were handled only run once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a message with the given code and data from the service's side to the client's
     * messenger and returns its replyTo, so a test can compare it with what the client connected.
     * service.client must already be set by an earlier deliver.
     */
    private Messenger serviceSends(int what, Bundle data) throws Exception {
        Message msg = Message.obtain(null, what);
        msg.setData(data);
        // A messenger other than the service's, so a misrouted 120 would move the link off it.
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()));
        msg.replyTo = replyTo;
        service.client.send(msg);
        shadowOf(Looper.getMainLooper()).idle();
        return replyTo;
    }

    @Test
    public void registerSendsFullStateAndUnregisterLeaves() {
        // Set before register, so the first full state the service receives already carries true.
        manager.setVisible(true);
        manager.register(activity, null);
        deliver();
        assertEquals(activity.getPackageName(), service.clientPackage);
        assertTrue(service.visible);
        assertFalse(service.minimized);
        // With no theme or lock set, the full state sent on register carries these values.
        assertEquals("CCBThemeDark", service.theme);
        assertEquals("BUTTONS_LOCK_NONE", service.buttonsLock);

        manager.setVisible(false);
        deliver();
        assertFalse(service.visible);

        // Unregistering makes the service clear its client messenger.
        manager.unregister();
        deliver();
        assertNull(service.client);
    }

    @Test
    public void holdDropsMessagesUntilMessengerComesBack() throws Exception {
        manager.register(activity, null);
        deliver();
        // Code 107 puts the client on hold: the visibility change below is dropped, so the service
        // keeps its earlier value.
        serviceSends(107, null);
        manager.setVisible(false);
        deliver();
        assertTrue(service.visible);

        // A new messenger (100) ends the hold and the full state carries the value set meanwhile.
        service.onStartCommand(new Intent().putExtra("command_bar_messenger", service.client), 0, 2);
        // The restart uses start id 2; idling runs the full state that ends the hold.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.visible);
    }

    @Test
    public void overlayStateAndButtonMessagesKeepTheLink() throws Exception {
        manager.register(activity, null);
        deliver();
        // Codes 120, 204 and 302 all carry a foreign replyTo. The later visibility change still
        // arriving shows that none of them moved the link.
        serviceSends(120, null);
        Bundle state = new Bundle();
        state.putBoolean("command_bar_visible", false);
        state.putFloat("command_bar_width", 80f);
        serviceSends(204, state);
        Bundle button = new Bundle();
        button.putString("buttonId", "button_pen_tool");
        button.putString("buttonState", "PRESSED");
        button.putParcelable("buttonRect", new Rect(0, 0, 10, 10));
        button.putInt("buttonPointerId", 1);
        serviceSends(302, button);

        manager.setVisible(false);
        deliver();
        assertFalse(service.visible);
    }

    @Test
    public void code120ConnectsThePersistentMessengerAndKeepsTheRegularOne() throws Exception {
        // Single-slot array so the anonymous callback can hand out the messenger it receives.
        Messenger[] connected = new Messenger[1];
        CommandBarClient client = new CommandBarClient(activity, new CommandBarClient.CommandBarCallback() {
            @Override
            public void onMessengerConnected(Messenger persistentMessenger) {
                connected[0] = persistentMessenger;
            }

            @Override
            public void onMessengerRebound(Messenger regularMessenger) {
            }
        });
        client.registerOverlay(activity, false, null, null);
        deliver();
        // Read before the 120 arrives, so the later check shows 120 leaves this messenger
        // unchanged.
        Messenger regular = client.getMessenger();
        // The messenger given to onMessengerConnected is exactly the replyTo of the 120 message.
        assertEquals(serviceSends(120, null), connected[0]);
        assertEquals(regular, client.getMessenger());
    }

    @Test
    public void detachFromServiceResetsClient() throws Exception {
        manager.register(activity, null);
        deliver();
        serviceSends(101, null);
        // The visibility change and the unregister are queued together and delivered only after
        // the 101.
        manager.setVisible(false);
        manager.unregister();
        deliver();
        // Neither the visibility nor a 101 reached the service after the detach.
        assertTrue(service.visible);
        // The client messenger is still set, so the unregister did not reach the service either,
        // whereas in the first test it clears it.
        assertNotNull(service.client);
    }

    @Test
    public void onlyTouchDownIsForwardedWhileRegistered() {
        View view = new View(activity);
        // Registering with the view makes touches on it be forwarded to the service.
        manager.registerWithView(activity, null, null, view);
        deliver();
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 6, 6, 0));
        deliver();
        // Only the DOWN is recorded; the MOVE is not forwarded.
        assertEquals(1, service.touches.size());

        manager.unregister();
        // After unregister, the same DOWN on the view adds no touch.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        deliver();
        assertEquals(1, service.touches.size());
    }
}
