/*
 * Inflates the shared example layout in a visible activity and checks the custom controls through
 * what they draw and report. It covers fonts loaded from assets, the dialog button's shadow, inset
 * background and touch circle, tint filters and images chosen by state, and image centring after a
 * resize. Each draw goes to a fresh recording canvas, so counts cover one pass, and touches are
 * dispatched as real motion events. inflateExampleActivity is public so other test classes can
 * reuse the inflated layout.
 */
package com.norletor.board.commonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norletor.newchanges.R;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTypeface;

import support.FontCache;

@RunWith(RobolectricTestRunner.class)
public class CommonUiControlsTest {
    private Activity activity;

    @Before
    public void inflateExample() {
        activity = inflateExampleActivity();
    }

    /** The example layout, inflated by a visible activity under the app theme. */
    public static Activity inflateExampleActivity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
        // The content is set before start and resume, so the views exist when the activity becomes
        // visible. Idling the main looper then runs the work posted during start-up before any
        // test reads sizes.
        controller.get().setContentView(R.layout.commonui_example);
        controller.start().resume().visible();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * A new Canvas on each call gives a shadow canvas whose history holds only this draw, so every
     * count is for a single pass.
     */
    static ShadowCanvas drawn(View view) {
        Canvas canvas = new Canvas();
        view.draw(canvas);
        return Shadow.extract(canvas);
    }

    /**
     * The down time and the event time are both now, with meta state 0. dispatchTouchEvent runs
     * the view's own touch handling, as a real touch would.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Reads the family name that the shadow typeface recorded; for asset fonts this is the asset
     * path.
     */
    static String family(TextView view) {
        return ((ShadowTypeface) Shadow.extract(view.getTypeface())).getFontDescription().getFamilyName();
    }

    @Test
    public void dialogButtonDrawsFontShadowInsetBackgroundAndTouchOverlay() {
        CommonDialogsButton button = activity.findViewById(R.id.commonui_dialog_button);
        assertEquals("fonts/ProximaNova-Semibold.ttf", family(button));
        // This must be the same instance the cache returns, so the button uses the cached
        // typeface.
        assertSame(FontCache.getInstance().getTypeface("fonts/ProximaNova-Semibold.ttf", activity), button.getTypeface());
        int w = button.getWidth(), h = button.getHeight();
        int inset = activity.getResources().getDimensionPixelSize(R.dimen.background_inset);

        ShadowCanvas canvas = drawn(button);
        // Each pass draws two rects: first the shadow across the full width, then the background
        // inset by background_inset on the left and bottom.
        assertEquals(2, canvas.getRectPaintHistoryCount());
        ShadowCanvas.RectPaintHistoryEvent shadow = canvas.getDrawnRect(0), background = canvas.getDrawnRect(1);
        assertEquals(0x40000000, shadow.paint.getColor());
        assertEquals(w, (int) shadow.right);
        assertEquals(0xFFFFFFFF, background.paint.getColor());
        assertEquals(inset, (int) background.left);
        assertEquals(h - inset, (int) background.bottom);
        assertEquals("OK", canvas.getDrawnTextEvent(0).text);
        assertEquals(0, canvas.getCirclePaintHistoryCount());

        // Pressing adds a circle centred on the touch x, with a radius of half the smaller side.
        // Releasing removes it.
        touch(button, MotionEvent.ACTION_DOWN, 50, 30);
        canvas = drawn(button);
        assertEquals(1, canvas.getCirclePaintHistoryCount());
        assertEquals(50f, canvas.getDrawnCircle(0).centerX, 0f);
        assertEquals(Math.min(w, h) / 2f, canvas.getDrawnCircle(0).radius, 0f);
        touch(button, MotionEvent.ACTION_UP, 50, 30);
        assertEquals(0, drawn(button).getCirclePaintHistoryCount());
    }

    @Test
    public void notoSansControlsTakeTheirAssetFonts() {
        assertEquals("fonts/NotoSans-Bold.ttf", family(new TextViewNotoSansBold(activity)));
        assertEquals("fonts/NotoSans-SemiBold.ttf", family(new ButtonNotoSansSemiBold(activity, null)));
    }

    @Test
    public void overlayClearsWhenTheControlIsHidden() {
        VectorImageWorkaroundButton button = activity.findViewById(R.id.commonui_image_button);
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(1, drawn(button).getCirclePaintHistoryCount());
        // Hiding the control must clear the pressed overlay even though no ACTION_UP was sent.
        button.setVisibility(View.INVISIBLE);
        assertEquals(0, drawn(button).getCirclePaintHistoryCount());
    }

    @Test
    public void tintButtonTintsByState() {
        TintColorsImageButton button = activity.findViewById(R.id.commonui_tint_button);
        // Each state swaps in its own SRC_ATOP filter: normal, pressed, then disabled. Pressed is
        // released first, so the disabled filter is seen on its own.
        assertEquals(new PorterDuffColorFilter(0xFF0000FF, PorterDuff.Mode.SRC_ATOP), button.getColorFilter());
        button.setPressed(true);
        assertEquals(new PorterDuffColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP), button.getColorFilter());
        button.setPressed(false);
        button.setEnabled(false);
        assertEquals(new PorterDuffColorFilter(0xFF808080, PorterDuff.Mode.SRC_ATOP), button.getColorFilter());
    }

    @Test
    public void tintButtonCentresItsImageAfterAResizeAndANewImage() {
        TintColorsImageButton button = activity.findViewById(R.id.commonui_tint_button);
        GradientDrawable image = new GradientDrawable();
        image.setSize(20, 10);
        button.setImageDrawable(image);
        // The image is centred when drawn. In a 100 px box, a 20x10 image sits at left (100-20)/2
        // = 40 and top (100-10)/2 = 45. After a new layout at 60 px it moves to 20 and 25.
        layOut(button, 100);
        drawn(button);
        assertEquals(new Rect(40, 45, 60, 55), image.getBounds());
        layOut(button, 60);
        drawn(button);
        assertEquals(new Rect(20, 25, 40, 35), image.getBounds());

        // As wide as the button: the left offset is 0 and the top stays put from draw to draw.
        GradientDrawable wide = new GradientDrawable();
        wide.setSize(60, 10);
        button.setImageDrawable(wide);
        drawn(button);
        drawn(button);
        assertEquals(new Rect(0, 25, 60, 35), wide.getBounds());
    }

    private static void layOut(View view, int size) {
        // EXACTLY specs force the size, so the centring arithmetic has fixed numbers.
        int spec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, size, size);
    }

    @Test
    public void imageButtonSwapsPressedEnabledAndNormalImages() {
        VectorImageWorkaroundButton button = activity.findViewById(R.id.commonui_image_button);
        assertEquals(activity.getColor(android.R.color.holo_blue_dark), image(button));
        button.setPressed(true);
        assertEquals(activity.getColor(android.R.color.holo_red_dark), image(button));
        button.setPressed(false);
        button.setEnabled(false);
        assertEquals(activity.getColor(android.R.color.darker_gray), image(button));
    }

    private static int image(VectorImageWorkaroundButton button) {
        // getCurrent returns the child drawable that the state list picked; each child is expected
        // to be a ColorDrawable.
        return ((ColorDrawable) button.getDrawable().getCurrent()).getColor();
    }

    @Test
    public void fontFollowsLocaleAndDefaultsToTheDefaultFontStyle() {
        // The layout's font button is expected to get serif, and a TextViewWithFont built in code
        // the default sans-serif.
        assertEquals("serif", family(activity.findViewById(R.id.commonui_font_button)));
        assertEquals("sans-serif", family(new TextViewWithFont(activity, null)));
        Locale locale = Locale.getDefault();
        try {
            // Locale.setDefault changes the whole process, so the original locale is restored in
            // finally to keep other tests unaffected. The layout is inflated again after each
            // change, so new views are built under that locale.
            Locale.setDefault(Locale.TRADITIONAL_CHINESE);
            activity.setContentView(R.layout.commonui_example);
            assertEquals("monospace", family(activity.findViewById(R.id.commonui_font_button)));
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            activity.setContentView(R.layout.commonui_example);
            assertEquals("serif", family(activity.findViewById(R.id.commonui_font_button)));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
