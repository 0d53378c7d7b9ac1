/*
 * Drives DisplayPanelFragment inside MainActivity, started by MainActivityTest.start and advanced
 * with MainActivityTest.frames. It checks the panel's image swaps: delayed changes, the default
 * image coming back after the animator set ends, cancelled sets, successive cross-fades and a
 * destroyed view. The panel is the fragment in R.id.board_view, a WelcomeFragment when start gets
 * null. Colours are read by drawing a view onto a Robolectric canvas and collecting each drawn
 * rectangle's paint colour.
 */
package ui.slideshow;

import static com.norletor.newchanges.MainActivityTest.frames;
import static com.norletor.newchanges.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.norletor.newchanges.MainActivity;
import com.norletor.newchanges.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import onboarding.WelcomeFragment;

@RunWith(RobolectricTestRunner.class)
public class DisplayPanelFragmentTest {

    private static DisplayPanelFragment shownPanel(MainActivity activity) {
        // Looked up through the platform fragment manager.
        return (DisplayPanelFragment) activity.getFragmentManager().findFragmentById(R.id.board_view);
    }

    @Test
    public void panelShowsTheDefaultImageAndReturnsToItAfterTheLoop() {
        DisplayPanelFragment panel = shownPanel(start(null));
        // The cast at lookup succeeded, so WelcomeFragment is a DisplayPanelFragment.
        assertEquals(WelcomeFragment.class, panel.getClass());
        ImageView image = panel.getView().findViewById(R.id.display_image);
        assertNotNull(image.getDrawable());

        // A page's animation swaps the image in; 3 s after the loop ends the default comes back.
        image.setImageDrawable(null);
        // The image swap is due 100 ms after the set starts.
        panel.animatorSet.play(panel.createDelayedImageAnimator(image, R.drawable.ic_apps, 100));
        panel.animatorSet.start();
        frames(500);
        assertNotNull(image.getDrawable());
        // Cleared again so the returning default shows as a new drawable.
        image.setImageDrawable(null);
        frames(2500);
        // At 3000 ms from the start the default is not back yet; by 4000 it is.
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
        // Cancelling stops the default from returning: 5 s later the cleared image stays empty.
        panel.animatorSet.cancel();
        image.setImageDrawable(null);
        frames(5000);
        assertNull(image.getDrawable());
    }

    @Test
    public void crossFadesInTurnEachEndOnTheirNewImage() {
        MainActivity activity = start(null);
        DisplayPanelFragment panel = shownPanel(activity);
        ImageView image = panel.displayImage;
        // Both views start red so each cross-fade draws from a known colour.
        image.setImageResource(android.R.color.holo_red_dark);
        panel.spotlightImage.setImageResource(android.R.color.holo_red_dark);
        crossFade(panel, image, android.R.color.holo_blue_dark);
        // The next cross-fade on the same view starts from blue, not from the first red.
        crossFade(panel, image, android.R.color.holo_green_dark);
        List<Integer> blueThenGreen = Arrays.asList(activity.getColor(android.R.color.holo_blue_dark),
                activity.getColor(android.R.color.holo_green_dark));
        assertEquals(blueThenGreen, drawnColours(image));
        // One on another view leaves this one on green.
        crossFade(panel, panel.spotlightImage, android.R.color.holo_blue_dark);
        assertEquals(blueThenGreen, drawnColours(image));
    }

    /** Ends the animator, then draws the 350 ms transition at its start and after its end. */
    private static void crossFade(DisplayPanelFragment panel, ImageView view, int image) {
        panel.createCrossFadeAnimator(view, image, 0).start();
        // 400 ms passes the end of the animator with delay 0.
        frames(400);
        drawnColours(view);
        frames(400);
    }

    private static List<Integer> drawnColours(View view) {
        Canvas canvas = new Canvas();
        // Robolectric's canvas records draw calls rather than pixels.
        view.draw(canvas);
        ShadowCanvas drawn = Shadow.extract(canvas);
        List<Integer> colours = new ArrayList<>();
        // One colour per drawn rectangle, in draw order.
        for (int i = 0; i < drawn.getRectPaintHistoryCount(); i++) {
            colours.add(drawn.getDrawnRect(i).paint.getColor());
        }
        return colours;
    }

    @Test
    public void destroyedViewDropsPendingSwaps() {
        MainActivity activity = start(null);
        DisplayPanelFragment panel = shownPanel(activity);
        ImageView image = panel.displayImage;
        // The swap is due at 500 ms, so 600 ms of frames lets it run.
        panel.animatorSet.play(panel.createDelayedImageAnimator(image, R.drawable.ic_apps, 500));
        panel.animatorSet.start();
        frames(600);
        image.setImageDrawable(null);
        // Next replaces the panel and destroys its view; later swaps and the default restore then
        // leave the old image empty.
        activity.findViewById(R.id.button_next).performClick();
        frames(5000);
        assertNull(image.getDrawable());
    }
}
