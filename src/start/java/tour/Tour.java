/*
 * Runs as a command rather than in the test suite. main passes its arguments through a system
 * property into the single Robolectric test, which sets up the simulated board from them, launches
 * MainActivity and walks every tour page by clicking Next and finally Finish. Along the way it
 * prints each page's visible text, instruction icons, buttons and board_view panel, and saves a
 * PNG of the first page. It also prints the broadcasts sent, the stored started version, the crash
 * reporting state, and the SmartSystemUIService state after resume and after pause; started
 * service intents are handed to that service by hand.
 */
package tour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norletor.newchanges.MainActivity;
import com.norletor.newchanges.R;
import com.norletor.smartsystemui.SmartSystemUIService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The start command, not a test: starts MainActivity under Robolectric on the board given on the
 * command line, clicks through the tour as a user would and prints what the screen shows.
 * Arguments: mode (none, oobeMode, screenshareMode, or any other extra value; "empty" gives an
 * empty extra), board model (AM30, AM40, AM50, iQM995, iQH811, iQV811), then board settings:
 * panel=Gen5|BSq|MX|R6, module=N, share=0|1, or a build flag (mxv3, mxv4, kashmir_k2,
 * kashmir_kx, phantom_train, route56).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Tour {
    public static void main(String[] arguments) {
        // The test below runs in Robolectric's own class loader: the arguments go by a property.
        System.setProperty("tour.args", String.join(" ", arguments));
        // JUnitCore runs the class as an ordinary JUnit run, so the Robolectric runner and the
        // class annotations still apply.
        Result result = new JUnitCore().run(Tour.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status is 0 for a passing run and 1 otherwise, after every failure's stack trace
        // has gone to standard error.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Splitting on single spaces undoes the join in main, so an argument that held a space
        // would become two. For example, "oobeMode AM40 panel=MX module=3" gives mode oobeMode,
        // model AM40 and two settings.
        String[] args = System.getProperty("tour.args").split(" ");
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("ro.smart.model", args[1]);
        // The board's own Android id, which crash reports name as the user.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a17b0a2d1c3e4f6");
        // Each setting after the model is split at its first '=' only. "module=3" sets the module
        // key to 3, while a bare flag such as "mxv4" has no value and sets ro.smart.mxv4 to true.
        for (String setting : Arrays.copyOfRange(args, 2, args.length)) {
            String[] pair = setting.split("=", 2);
            if (pair[0].equals("panel")) {
                Settings.Global.putString(app.getContentResolver(), "smart_panel_type", pair[1]);
            } else if (pair[0].equals("module")) {
                // parseInt throws on a value that is not a whole number, which fails the run.
                Settings.Global.putInt(app.getContentResolver(), "smart_module_type", Integer.parseInt(pair[1]));
            } else if (pair[0].equals("share")) {
                Settings.Secure.putInt(app.getContentResolver(), "smart_share_data_usage", Integer.parseInt(pair[1]));
            } else {
                ShadowSystemProperties.override("ro.smart." + pair[0], "true");
            }
        }
        Intent intent = new Intent(app, MainActivity.class);
        // Mode none leaves the extra off, while empty puts an empty string, giving both the case
        // of a missing extra and that of a blank one.
        if (!args[0].equals("none")) {
            intent.putExtra("welcomeScreensMode", args[0].equals("empty") ? "" : args[0]);
        }
        System.out.println("== MainActivity, mode " + args[0] + ", board " + String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
        // The next button's pulse repeats for ever: frames run only as the clock is moved.
        ShadowChoreographer.setPaused(true);
        // setup() takes the activity through create, start, post-create and resume, and makes it
        // visible, before returning.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        // Four 16 ms steps of the main looper clock, 64 ms in all, let the paused choreographer
        // draw a few frames and run posted work.
        frames();
        // The board's system UI: the intents that the command bar client starts reach its service.
        SmartSystemUIService systemUi = Robolectric.buildService(SmartSystemUIService.class).create().get();
        // Delivers the service starts that launching and resuming produced before the service
        // state is printed.
        handOver(app, systemUi);
        System.out.println("system UI after resume: " + systemUi);
        printCrashReporting();

        File png = new File("target/tour-first-page.png");
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; under the mdpi qualifier one dp is one
        // pixel.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if there is no target directory under the working directory,
        // ending the run; try-with-resources closes the stream in every case.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("first page saved as " + png.getAbsolutePath());

        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The adapter's count fixes the walk: with 3 pages the loop prints pages 0, 1 and 2,
        // clicks Next twice and Finish once.
        int count = pager.getAdapter().getCount();
        for (int page = 0; ; page++) {
            printPage(activity, pager);
            if (page == count - 1) {
                System.out.println("-> click Finish");
                activity.findViewById(R.id.finish_btn).performClick();
                break;
            }
            System.out.println("-> click Next");
            activity.findViewById(R.id.button_next).performClick();
            // Frames are advanced after each Next so the pager's scroll and posted work have run
            // before the next page is picked by its scroll offset.
            frames();
        }
        // Every broadcast the app sent during the run, as the shadow application recorded it.
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            System.out.println("broadcast: " + broadcast.getAction() + " " + broadcast.getExtras());
        }
        // The preference file and its key share one name; null is printed when nothing was stored.
        System.out.println("stored started version: " + app.getSharedPreferences("started_version_of_app", 0).getString("started_version_of_app", null));
        System.out.println("activity finishing (task removed): " + activity.isFinishing());
        // Pausing after the tour shows what leaving the foreground sends to the system UI;
        // handOver then delivers those starts.
        controller.pause();
        handOver(app, systemUi);
        System.out.println("system UI after pause: " + systemUi);
    }

    private static void frames() {
        for (int frame = 0; frame < 4; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static void handOver(Application app, SmartSystemUIService systemUi) {
        // Start ids count up from 1 within each hand-over. The loop ends because
        // getNextStartedService removes each intent it returns and gives null once none are left.
        int startId = 0;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            systemUi.onStartCommand(started, 0, ++startId);
        }
        // Idling runs what the service posted to the main thread while handling the starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printPage(MainActivity activity, ViewPager pager) {
        System.out.println("-- page " + ((TextView) activity.findViewById(R.id.pageCounterView)).getText());
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A child is the page on screen when its left edge, less the pager's left padding,
            // equals the scroll offset. With no padding, a child at left 1280 matches scrollX
            // 1280; if several match, the last one wins.
            if (pager.getChildAt(i).getLeft() - pager.getPaddingLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        printText("title", page.findViewById(R.id.page_title));
        printText("description", page.findViewById(R.id.page_description));
        // Each instruction row holds an icon container at index 0 and its text at index 1, and is
        // printed only when visible.
        for (int id : new int[]{R.id.iconInstructionView, R.id.iconInstructionView2, R.id.iconInstructionView3}) {
            ViewGroup row = page.findViewById(id);
            if (row.getVisibility() == View.VISIBLE) {
                ViewGroup icon = (ViewGroup) row.getChildAt(0);
                // The icon's name comes from the resource id that its drawable's shadow recorded
                // at load time; an empty container prints no bracket.
                String iconName = icon.getChildCount() == 0 ? "" : " [" + activity.getResources().getResourceEntryName(
                        shadowOf(((ImageView) icon.getChildAt(0)).getDrawable()).getCreatedFromResId()) + "]";
                System.out.println("   instruction" + iconName + ": " + ((TextView) row.getChildAt(1)).getText());
            }
        }
        StringBuilder buttons = new StringBuilder();
        // Visible buttons are listed by resource entry name, with "(disabled)" after any that is
        // disabled, for example " button_previous(disabled) button_next".
        for (int id : new int[]{R.id.skip_btn, R.id.button_previous, R.id.button_next, R.id.finish_btn}) {
            View button = activity.findViewById(id);
            if (button.getVisibility() == View.VISIBLE) {
                buttons.append(' ').append(activity.getResources().getResourceEntryName(id))
                        .append(button.isEnabled() ? "" : "(disabled)");
            }
        }
        System.out.println("   buttons:" + buttons);
        // The panel is looked up through the platform fragment manager, matching the
        // android.app.Fragment type; its class name shows which panel sits in board_view.
        Fragment panel = activity.getFragmentManager().findFragmentById(R.id.board_view);
        System.out.println("   board_view: " + (panel == null ? "empty" : panel.getClass().getName()));
    }

    private static void printText(String label, TextView view) {
        // Only VISIBLE passes, so invisible and gone text views are skipped alike.
        if (view.getVisibility() == View.VISIBLE) {
            System.out.println("   " + label + ": " + view.getText());
        }
    }

    private static void printCrashReporting() {
        // FirebaseCrashlytics.getInstance throws IllegalStateException when no Firebase app was
        // set up; that case is printed instead of failing the run.
        try {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            System.out.println("crash reporting: collection " + crashlytics.isCrashlyticsCollectionEnabled()
                    + ", user id " + crashlytics.getUserId() + ", keys " + crashlytics.getCustomKeys());
        } catch (IllegalStateException e) {
            System.out.println("crash reporting: not set up (" + e.getMessage() + ")");
        }
    }
}
