package buttonlock;

/**
 * Whether the command bar buttons are locked, and by whom. Sent by name in message 350.
 */
public enum ButtonsLock {
    BUTTONS_LOCK_NONE
}
