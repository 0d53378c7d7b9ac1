package ui.slideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.norletor.newchanges.MainActivity;
import com.norletor.newchanges.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import onboarding.WelcomeFragment;

@RunWith(RobolectricTestRunner.class)
public class DisplayPanelFragmentTest {

    private static DisplayPanelFragment shownPanel(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DisplayPanelFragment) activity.getFragmentManager().findFragmentById(R.id.board_view);
    }

    @Test
    public void panelShowsTheDefaultImageAndReturnsToItAfterTheLoop() {
        DisplayPanelFragment panel = shownPanel(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(WelcomeFragment.class, panel.getClass());
        ImageView image = panel.getView().findViewById(R.id.display_image);
        assertNotNull(image.getDrawable());

        // A page's animation swaps the image; after the loop ends the default comes back.
        image.setImageDrawable(null);
        panel.animatorSet.play(panel.createDelayedImageAnimator(image, R.drawable.ic_apps, 100));
        panel.animatorSet.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNotNull(image.getDrawable());
        image.setImageDrawable(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNotNull(image.getDrawable());
    }

    @Test
    public void cancelledLoopKeepsTheCurrentImage() {
        DisplayPanelFragment panel = shownPanel(Robolectric.buildActivity(MainActivity.class).setup().get());
        ImageView image = panel.displayImage;
        panel.animatorSet.play(panel.createFadeOutAnimator(image, 300, 0));
        panel.animatorSet.start();
        panel.animatorSet.cancel();
        image.setImageDrawable(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(image.getDrawable());
    }

    @Test
    public void destroyedViewDropsPendingSwaps() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DisplayPanelFragment panel = shownPanel(activity);
        ImageView image = panel.displayImage;
        panel.animatorSet.play(panel.createDelayedImageAnimator(image, R.drawable.ic_apps, 500));
        panel.animatorSet.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        image.setImageDrawable(null);
        activity.findViewById(R.id.button_next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(image.getDrawable());
    }
}
