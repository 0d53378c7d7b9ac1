package onboarding;

import ui.slideshow.DisplayPanelFragment;

/**
 * The welcome tour's panel for this page, shown in board_view.
 */
public class AppsFragment extends DisplayPanelFragment {
}
