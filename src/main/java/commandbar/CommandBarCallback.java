package commandbar;

/**
 * The listener an app passes to CommandBar.register.
 */
public interface CommandBarCallback extends CommandBarListener {
}
