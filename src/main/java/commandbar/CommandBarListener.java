package commandbar;

/**
 * A listener that a client hands to the command bar when it registers.
 */
public interface CommandBarListener {
}
