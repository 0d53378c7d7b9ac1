package overlay;

/**
 * State of the command bar overlay held by CommandBarHandler.
 */
public class OverlayState {
}
