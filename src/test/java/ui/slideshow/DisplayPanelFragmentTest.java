package ui.slideshow;

import static com.norletor.newchanges.MainActivityTest.frames;
import static com.norletor.newchanges.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ImageView;

import com.norletor.newchanges.MainActivity;
import com.norletor.newchanges.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import onboarding.WelcomeFragment;

@RunWith(RobolectricTestRunner.class)
public class DisplayPanelFragmentTest {

    private static DisplayPanelFragment shownPanel(MainActivity activity) {
        return (DisplayPanelFragment) activity.getFragmentManager().findFragmentById(R.id.board_view);
    }

    @Test
    public void panelShowsTheDefaultImageAndReturnsToItAfterTheLoop() {
        DisplayPanelFragment panel = shownPanel(start(null));
        assertEquals(WelcomeFragment.class, panel.getClass());
        ImageView image = panel.getView().findViewById(R.id.display_image);
        assertNotNull(image.getDrawable());

        // A page's animation swaps the image in; 3 s after the loop ends the default comes back.
        image.setImageDrawable(null);
        panel.animatorSet.play(panel.createDelayedImageAnimator(image, R.drawable.ic_apps, 100));
        panel.animatorSet.start();
        frames(500);
        assertNotNull(image.getDrawable());
        image.setImageDrawable(null);
        frames(2500);
        assertNull(image.getDrawable());
        frames(1000);
        assertNotNull(image.getDrawable());
    }

    @Test
    public void cancelledLoopKeepsTheCurrentImage() {
        DisplayPanelFragment panel = shownPanel(start(null));
        ImageView image = panel.displayImage;
        panel.animatorSet.play(panel.createFadeOutAnimator(image, 300, 0));
        panel.animatorSet.start();
        panel.animatorSet.cancel();
        image.setImageDrawable(null);
        frames(5000);
        assertNull(image.getDrawable());
    }

    @Test
    public void destroyedViewDropsPendingSwaps() {
        MainActivity activity = start(null);
        DisplayPanelFragment panel = shownPanel(activity);
        ImageView image = panel.displayImage;
        panel.animatorSet.play(panel.createDelayedImageAnimator(image, R.drawable.ic_apps, 500));
        panel.animatorSet.start();
        frames(600);
        image.setImageDrawable(null);
        activity.findViewById(R.id.button_next).performClick();
        frames(5000);
        assertNull(image.getDrawable());
    }
}
