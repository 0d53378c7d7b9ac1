package button;

/**
 * State of a command bar button, sent by name under "buttonState" in message 302.
 */
public enum ButtonState {
    PRESSED, RELEASED
}
