/*
 * Drives MainActivity's welcome tour through its buttons with frames paused. The clock is moved by
 * hand, so the endlessly repeating pulse on the next button never blocks the looper. start and
 * frames are public and shared with the crash-reporting tests, and click advances two frames after
 * each press so page changes settle. The tests cover page counts per mode and model, button
 * visibility along the tour, the finishing broadcast and saved version, the pulse timing, and the
 * backgrounds and margins each mode applies.
 */
package com.norletor.newchanges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SMARTBuild;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norletor.commonframework.ModelType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import onboarding.FinishFragment;
import onboarding.HomescreenFragment;
import onboarding.WelcomeFragment;
import screenshare.ScreenshareWelcomeFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Every test starts on AM40, the model that yields the nine-page tour.
        SMARTBuild.MODEL = ModelType.AM40;
    }

    /**
     * Starts the activity with frames paused: its pulse repeats for ever, so an idle looper that
     * ran frames by itself would never settle. Frames run as {@link #frames} moves the clock.
     */
    public static MainActivity start(String mode) {
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The extra is left out for null, so null tests the path with no extra, while an empty
        // string tests an empty mode.
        if (mode != null) {
            intent.putExtra("welcomeScreensMode", mode);
        }
        // setup runs create, start, postCreate, resume and visible. The 32 ms that follow give two
        // frames for the first page to draw.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        frames(32);
        return activity;
    }

    /** Moves the clock by the given time, a frame each 16 ms. */
    public static void frames(long millis) {
        // Rounds up to whole frames: 32 ms is two steps, while 40 ms is three (at 0, 16 and 32),
        // so the clock moves 48 ms.
        for (long time = 0; time < millis; time += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static int pageCount(MainActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Class<?> panel(MainActivity activity) {
        // Returns the class of the fragment shown in board_view, looked up through the platform
        // fragment manager.
        return activity.getFragmentManager().findFragmentById(R.id.board_view).getClass();
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Two frames after each click let the page change and its fragment swap finish before the
        // asserts run.
        frames(32);
    }

    @Test
    public void welcomeTourClicksThroughNinePagesAndFinishes() {
        MainActivity activity = start(null);
        assertEquals(9, pageCount(activity));
        assertEquals("1 / 9", text(activity, R.id.pageCounterView));
        assertFalse(activity.findViewById(R.id.button_previous).isEnabled());
        assertTrue(shown(activity, R.id.skip_btn) && shown(activity, R.id.button_next));
        assertFalse(shown(activity, R.id.finish_btn));
        assertEquals(WelcomeFragment.class, panel(activity));

        click(activity, R.id.button_next);
        assertEquals("2 / 9", text(activity, R.id.pageCounterView));
        assertTrue(activity.findViewById(R.id.button_previous).isEnabled());
        assertEquals(HomescreenFragment.class, panel(activity));
        // Seven more clicks take the counter from 2 to 9.
        for (int page = 2; page < 9; page++) {
            click(activity, R.id.button_next);
        }
        assertEquals("9 / 9", text(activity, R.id.pageCounterView));
        assertTrue(shown(activity, R.id.finish_btn));
        assertFalse(shown(activity, R.id.button_next) || shown(activity, R.id.skip_btn));
        assertEquals(FinishFragment.class, panel(activity));

        click(activity, R.id.button_previous);
        assertEquals("8 / 9", text(activity, R.id.pageCounterView));
        click(activity, R.id.button_next);
        // Clearing the broadcasts and the stored version first means assertFinished sees only what
        // the finish click produced.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        RuntimeEnvironment.getApplication().getSharedPreferences("started_version_of_app", 0).edit().clear().commit();
        click(activity, R.id.finish_btn);
        assertFinished(activity);
    }

    @Test
    public void nextButtonPulseKeepsOneCycleThroughPageChangesAndRepeats() {
        MainActivity activity = start(null);
        click(activity, R.id.button_next);
        click(activity, R.id.button_previous);
        // Two whole cycles: 10 s wait, then 500 ms up and 500 ms down, each.
        frames(22_500);
        // About 22.6 s have now passed since launch (32 + 64 + 22,512 ms of frames). The set still
        // holds just its up and down animations and one listener, so page changes did not stack
        // extra ones.
        AnimatorSet pulse = ReflectionHelpers.getField(activity, "pulseAnimatorSet");
        assertEquals(2, pulse.getChildAnimations().size());
        assertEquals(1, pulse.getListeners().size());
        // The third cycle's scale-up is under way.
        frames(9_750);
        // In all about 32.4 s have passed (32 + 64 + 22,512 + 9,760 ms). That is inside the
        // scale-up running from 32 s to 32.5 s, after two 11 s cycles and a 10 s wait.
        assertTrue(activity.findViewById(R.id.button_next).getScaleX() > 1f);
    }

    private static void assertFinished(MainActivity activity) {
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.norletor.newchanges.ACTION_NEW_CHANGES_ENABLE", broadcasts.get(0).getAction());
        // The default is true, so a missing extra fails this check; the tour must send false
        // explicitly.
        assertFalse(broadcasts.get(0).getBooleanExtra("extraNewChangesEnabled", true));
        assertEquals("3.7", RuntimeEnvironment.getApplication().getSharedPreferences("started_version_of_app", 0)
                .getString("started_version_of_app", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipEndsTheTourFromTheFirstPage() {
        MainActivity activity = start("oobeMode");
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        // Skip works from the first page and ends the tour the same way finish does.
        click(activity, R.id.skip_btn);
        assertFinished(activity);
    }

    @Test
    public void pageShowsItsTextsAndInstructionIcons() {
        MainActivity activity = start(null);
        click(activity, R.id.button_next);
        click(activity, R.id.button_next);
        click(activity, R.id.button_next);
        click(activity, R.id.button_next);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        View page = null;
        // ViewPager keeps neighbouring pages as children too. The one whose left edge equals the
        // scroll offset is the page on screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        // After four clicks this is the fifth page, which is expected to be the screen share page.
        assertEquals(activity.getString(R.string.screenshare), ((TextView) page.findViewById(R.id.page_title)).getText().toString());
        for (int id : new int[]{R.id.iconInstructionView, R.id.iconInstructionView2, R.id.iconInstructionView3}) {
            ViewGroup row = page.findViewById(id);
            assertEquals(View.VISIBLE, row.getVisibility());
            // Each instruction row's first child group holds exactly one view.
            assertEquals(1, ((ViewGroup) row.getChildAt(0)).getChildCount());
        }
    }

    @Test
    public void iqm995LeavesOutTheScreenSharePage() {
        SMARTBuild.MODEL = ModelType.iQM995;
        // One page fewer than the nine on AM40.
        assertEquals(8, pageCount(start("oobeMode")));
    }

    @Test
    public void emptyModeGivesTheNormalTour() {
        assertEquals(9, pageCount(start("")));
    }

    @Test
    public void screenshareTourHasFivePagesOnGreyWithCommandBarMargins() {
        MainActivity activity = start("screenshareMode");
        assertEquals(5, pageCount(activity));
        assertEquals(ScreenshareWelcomeFragment.class, panel(activity));
        View pager = activity.findViewById(R.id.viewPager);
        assertEquals(activity.getColor(R.color.light_grey_display_background_color), ((ColorDrawable) pager.getBackground()).getColor());
        assertEquals(activity.getColor(R.color.dark_grey_display_background_color),
                ((ColorDrawable) activity.findViewById(R.id.board_view).getBackground()).getColor());
        // getDimension is truncated to int so it can be compared with the integer padding and left
        // position.
        assertEquals((int) activity.getResources().getDimension(R.dimen.left_panel_margin_start_with_ccb), pager.getPaddingLeft());
        assertEquals((int) activity.getResources().getDimension(R.dimen.navigation_buttons_margin_start_with_ccb),
                activity.findViewById(R.id.navigation_buttons_layout).getLeft());
    }

    @Test
    public void greyIsForScreenshareAndMarginsForWelcomeModes() {
        MainActivity oobe = start("oobeMode");
        // oobeMode keeps the command bar margins but not the grey background.
        assertFalse(oobe.findViewById(R.id.viewPager).getBackground() instanceof ColorDrawable);
        assertEquals((int) oobe.getResources().getDimension(R.dimen.left_panel_margin_start_with_ccb),
                oobe.findViewById(R.id.viewPager).getPaddingLeft());
        assertEquals((int) oobe.getResources().getDimension(R.dimen.navigation_buttons_margin_start_with_ccb),
                oobe.findViewById(R.id.navigation_buttons_layout).getLeft());
        MainActivity normal = start(null);
        // With no mode there is no left padding, and the buttons sit 16 px in.
        assertEquals(0, normal.findViewById(R.id.viewPager).getPaddingLeft());
        assertEquals(16, normal.findViewById(R.id.navigation_buttons_layout).getLeft());
    }
}
