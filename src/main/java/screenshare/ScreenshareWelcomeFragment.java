package screenshare;

import ui.slideshow.DisplayPanelFragment;

/**
 * The screenshare tour's panel for this page, shown in board_view.
 */
public class ScreenshareWelcomeFragment extends DisplayPanelFragment {
}
