/*
 * Enumerates four named modes; their ordinals follow the declared order.
 */
package app.commandbar.client;

public enum CommandBarMode {
    SHIFT, OVERLAY, HIDE, MINIMIZE
}
