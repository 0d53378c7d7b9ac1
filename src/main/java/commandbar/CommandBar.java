/*
 * Defines the command bar lifecycle: register with a context and a callback, unregister, and
 * switch visibility.
 */
package commandbar;

import android.content.Context;

public interface CommandBar {

  public void register(Context context, CommandBarCallback callback);

  public void unregister();

  public void setVisible(boolean isVisible);

}
