package commandbar;

/**
 * Filters what a registration listens to. Passing one marks the registration as having a pen
 * listener.
 */
public interface CommandBarFilter {
}
