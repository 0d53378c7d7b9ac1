/*
 * Implements CommandBar on top of a CommandBarClient and also acts as that client's callback.
 * registerWithView registers the overlay with the client and can hook a view so that touch-downs
 * reach the command bar. When a messenger connects it sends the initial state. When one rebinds it
 * sends the full state and replays a touch held while no messenger was present. The constructor
 * runs initialize, which creates the controller and state that every other method uses.
 */
package commandbar;

import android.content.Context;
import android.os.Messenger;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.commandbar.CommonCommandBarState;
import app.commandbar.client.CommandBarClient;

public class CommandBarManager implements CommandBar, CommandBarClient.CommandBarCallback {

  private CommandBarClient controller;

  private CommonCommandBarState commandBarState;

  private View touchView;

  /**
   * Returns false so the view still handles the touch itself; each ACTION_DOWN goes once to
   * dispatchTouch and once through sendTouchEvent.
   */
  View.OnTouchListener touchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      if(event.getActionMasked() == MotionEvent.ACTION_DOWN){
        // A touch that no messenger can take yet is kept, as a copy, for the replay on rebind.
        if (controller.getMessenger() == null) {
          // Only the latest such down is kept; an earlier held event is replaced.
          pendingTouchEvent = MotionEvent.obtain(event);
        }
        controller.dispatchTouch(event);
        sendTouchEvent(event);
      }
      return false;
    }
  };

  private void attachTouchListener(View touchView) {
    if (touchView!= null) {
      this.touchView = touchView;
      touchView.setOnTouchListener(touchListener);
    }
  }

  /**
   * Set only by the touch listener when the controller has no messenger, and cleared once it has
   * been replayed in onMessengerRebound.
   */
  private MotionEvent pendingTouchEvent;

  public CommandBarManager(Context context) {
    initialize(context, true);
  }

  /**
   * Protected and called from the constructor, so an override runs before any subclass fields are
   * set; the constructor passes true.
   */
  protected void initialize(Context context, boolean isSingleProcessApp) {
    controller = new CommandBarClient(context, this);
    commandBarState = new CommonCommandBarState(context, isSingleProcessApp, controller.getPackageName(context));
  }

  @Override
  public void register(Context context, CommandBarCallback callback) {
    // Passes a null filter and a null view, so no touch listener is attached.
    registerWithView(context, callback, null, null);
  }

  public boolean isEnabled() {
    return controller.isOverlayMode();
  }

  /**
   * @param touchView The view the touch listener is attached to. Only ACTION_DOWN events are forwarded
   *                  to the command bar.
   */
  public void registerWithView(Context applicationContext, CommandBarCallback callback,
                               CommandBarFilter filter, View touchView) {
    Log.d("CommonCommandBarManager", "register");
    controller.registerOverlay(applicationContext, false, callback, filter);
    // A null view is ignored, and any view attached earlier keeps its listener.
    attachTouchListener(touchView);
  }

  @Override
  public void onMessengerRebound(Messenger messenger) {
    commandBarState.sendFullState(messenger, true, isEnabled());
    // The held touch is replayed only in overlay mode; otherwise it stays for a later rebind.
    if(isEnabled() && pendingTouchEvent != null) {
        sendTouchEvent(pendingTouchEvent);
        pendingTouchEvent = null;
    }

  }

  @Override
  public void onMessengerConnected(Messenger messenger) {
    commandBarState.sendInitialState(messenger);
  }

  @Override
  public void setVisible(boolean isVisible) {
    commandBarState.setVisible(controller.getMessenger(), isVisible);
  }

  @Override
  public void unregister() {
    Log.d("CommonCommandBarManager", "unregister");
    controller.unregister();
    // Removes the listener so the view stops forwarding touches after unregister.
    if(touchView != null) {
      touchView.setOnTouchListener(null);
      touchView = null;
    }
  }

  public void sendTouchEvent(MotionEvent event) {
    Log.d("CommonCommandBarManager", "send TouchEvent " + event);
    controller.sendTouchEvent(event);
  }
}
