/*
 * Builds the ordered list of PageItem pages an onboarding flow shows, picking the set from a mode
 * string. getWelcomePageFlow selects the path, the two build methods append steps in display
 * order, and each step passes through one of two builder helpers that set string, drawable and
 * fragment class ids. The board type read through BoardUtils picks the home-button icon and
 * decides whether the screenshare step is included. Each call builds and returns a new list, and
 * nothing is kept between calls.
 */
package app.ui.attrs;

import android.app.Fragment;
import android.content.Context;
import android.util.Log;

import com.norletor.newchanges.R;

import app.board.BoardUtils;

import onboarding.AppsFragment;
import onboarding.FilesFragment;
import onboarding.FinishFragment;
import onboarding.HomescreenFragment;
import onboarding.InputLobbyFragment;
import onboarding.ScreenshareFragment;
import onboarding.SettingsFragment;
import onboarding.WelcomeFragment;
import onboarding.WhiteboardingFragment;

import screenshare.ConnectDeviceFragment;
import screenshare.ScreenFragment;
import screenshare.ScreenshareAppFragment;
import screenshare.ScreenshareHelpFragment;
import screenshare.ScreenshareWelcomeFragment;

import model.PageItem;

import java.util.ArrayList;
import java.util.List;

public class WelcomeFlow {
    private static final String TAG = "WelcomeFlow";

    //create the more detailed step
    private static PageItem createStep(int title, int description, int icon, int instruction, int instruction2, int icon2, int instruction3, int icon3, Class<? extends Fragment> fragmentClass, int extraOne, int extraTwo, int extraLabel)
    {
        // Parameters pair each instruction with the icon after it (instruction2, icon2,
        // instruction3, icon3), and all are plain ints, so swapping a pair passes a string id as a
        // drawable without any compile error; pass 0 for unused fields.
        return PageItem.PageBuilder.builder()
                    .title(title).description(description).icon(icon).instruction(instruction)
                    .icon2(icon2).instruction2(instruction2)
                    .icon3(icon3).instruction3(instruction3)
                    .fragmentClass(fragmentClass)
                    .extraOne(extraOne)
                    .extraTwo(extraTwo)
                    .extraLabel(extraLabel).build();
    }
    //create the simple step (Only needed title, description, icon, icon 1 instruction and fragment class)
    private static PageItem createSimpleStep(int title,int description,int icon,int instruction,Class<? extends Fragment> fragmentClass){
        // Leaves the second and third instruction/icon pairs and the extra fields unset, so they
        // keep whatever values the builder gives by default.
        return PageItem.PageBuilder.builder()
                    .title(title)
                    .description(description)
                    .icon(icon)
                    .instruction(instruction)
                    .fragmentClass(fragmentClass)
                    .build();
    }

    /**
     * PHT, MXv3 and MXv4 share one icon and Dragon and Route56 share another; every other panel
     * type falls through to the default icon.
     */
    private static int homeButtonIcon(Context context) {
        switch (BoardUtils.getPanelType(context)) {
            case PHT:
            case MXv3:
            case MXv4:
                return R.drawable.ic_home_button_mx;
            case Dragon:
            case Route56:
                return R.drawable.ic_home_button_dragon_route56;
            default:
                return R.drawable.ic_home_button_default;
        }
    }

    private static List<PageItem> buildWelcomePages(Context context) {
        // Pages go in insertion order: welcome, home, whiteboarding, input lobby, screenshare if
        // included, files, apps, settings, finish, which gives nine pages or eight. The first and
        // last steps pass 0 for icon and instruction, so they carry only a title and a
        // description.
        List<PageItem> goalWelcomePath = new ArrayList<PageItem>();
        // Welcome Screen
        goalWelcomePath.add(createSimpleStep(R.string.welcome, R.string.welcome_description, 0, 0, WelcomeFragment.class));
        // Home Screen
        goalWelcomePath.add(createSimpleStep(R.string.homescreen, R.string.homescreen_description, homeButtonIcon(context), R.string.homescreen_instruction, HomescreenFragment.class));
        // Whiteboarding Screen
        goalWelcomePath.add(createSimpleStep(R.string.whiteboarding, R.string.whiteboarding_description, R.drawable.ic_tile_new_workspace, R.string.whiteboarding_instruction, WhiteboardingFragment.class));
        // Input Lobby Screen
        goalWelcomePath.add(createSimpleStep(R.string.input_lobby, R.string.input_lobby_description, R.drawable.ic_btn_files_default, R.string.input_lobby_instruction, InputLobbyFragment.class));
        // ScreenShare Screen
        if(!BoardUtils.isIQM995()) {
            // Skipped when BoardUtils.isIQM995() is true, which leaves eight pages; this is the
            // only step in either path with a non-zero extraLabel, and both extras are 0.
            goalWelcomePath.add(createStep(R.string.screenshare, R.string.screenshare_description, R.drawable.ic_btn_files_screenshare, R.string.screenshare_instruction, R.string.screenshare_instruction2, R.drawable.ic_qrcode, R.string.screenshare_instruction3, R.drawable.ic_button_toggle_on_default, ScreenshareFragment.class, 0, 0, R.string.on));
        }
        // Files Screen
        goalWelcomePath.add(createSimpleStep(R.string.files, R.string.files_description, R.drawable.ic_btn_files, R.string.files_instruction, FilesFragment.class));
        // Apps Screen
        goalWelcomePath.add(createSimpleStep(R.string.apps, R.string.apps_description, R.drawable.ic_apps, R.string.apps_instruction, AppsFragment.class));
        // Settings Screen
        goalWelcomePath.add(createSimpleStep(R.string.settings, R.string.settings_description, R.drawable.ic_settings, R.string.settings_instruction, SettingsFragment.class));
        // Finish Screens
        goalWelcomePath.add(createSimpleStep(R.string.finish_title, R.string.finish_additional_resources, 0, 0, FinishFragment.class));
        return goalWelcomePath;
    }

    private static List<PageItem> buildScreenSharePages(Context context) {
        // Five fixed pages in this order, with no board-dependent choice.
        List<PageItem> goalScreenSharePath = new ArrayList<PageItem>();
        goalScreenSharePath.add(createSimpleStep(R.string.screenshare_welcome, R.string.screenshare_welcome_description, 0, 0, ScreenshareWelcomeFragment.class));
        goalScreenSharePath.add(createSimpleStep(R.string.screenshare_connect_device, R.string.screenshare_connect_device_description, 0, 0, ConnectDeviceFragment.class));
        goalScreenSharePath.add(createSimpleStep(R.string.screenshare_screen, R.string.screenshare_screen_description, 0, 0, ScreenFragment.class));
        // Adds a second instruction but passes 0 for icon2 and for the third instruction/icon
        // pair.
        goalScreenSharePath.add(createStep(R.string.screenshare_app, R.string.screenshare_app_description, R.drawable.ic_screenshare_app, R.string.screenshare_app_instruction, R.string.screenshare_app_instruction_connect, 0, 0, 0, ScreenshareAppFragment.class, 0, 0, 0));
        // The help page has description 0 and fills all three instruction/icon pairs, for the
        // help, reset and tutorial buttons.
        goalScreenSharePath.add(createStep(R.string.screenshare_help, 0, R.drawable.help_screenshare_button_with_space, R.string.screenshare_help_instruction, R.string.screenshare_help_instruction_reset, R.drawable.reset_screenshare_button_with_space, R.string.screenshare_help_instruction_tutorial, R.drawable.tutorial_screenshare_button_with_space, ScreenshareHelpFragment.class, 0, 0, 0));

        return goalScreenSharePath;
    }

    /**
     * Null, empty or "oobeMode" gives the full welcome path, "screenshareMode" the screenshare path; any
     * other value, including sign-in and notification-center modes, gives an empty list. Matching
     * is exact and case-sensitive.
     */
    public static List<PageItem> getWelcomePageFlow(Context context, String welcomeScreensMode) {
        // Starts empty so the unsupported modes can return it unchanged.
        List<PageItem> goalWelcomePath = new ArrayList<PageItem>();

        // A null mode bypasses the switch, since a String switch on null throws
        // NullPointerException, and gets the full welcome path.
        if (welcomeScreensMode != null) {
            switch (welcomeScreensMode) {
                case "":
                case "oobeMode":
                    Log.d(TAG, "Received: EXTRA_WELCOME_SCREENS_MODE_OOBE");
                    goalWelcomePath = buildWelcomePages(context);
                    break;

                case "screenshareMode":
                    Log.d(TAG, "Received: EXTRA_WELCOME_SCREENS_MODE_SCREENSHARE");
                    return buildScreenSharePages(context);

                case "signInMode":
                    Log.w(TAG, "Received: EXTRA_WELCOME_SCREENS_MODE_SIGN_IN screens are not yet implemented");
                    return goalWelcomePath;

                case "notificationCenterMode":
                    Log.w(TAG, "Received: EXTRA_WELCOME_SCREENS_MODE_NOTIFICATION_CENTER  Screens are not yet implemented");
                    return goalWelcomePath;

                default:
                    // Logged at debug level only, unlike the two named unsupported modes, which
                    // log warnings.
                    Log.d(TAG, "Unexpected value: " + welcomeScreensMode);
                    return goalWelcomePath;
            }
        } else {
            Log.d(TAG, "getWelcomePageFlow default: OOBE");
            return buildWelcomePages(context);
        }
        // Reached only from the "" and "oobeMode" cases, which break instead of returning.
        return goalWelcomePath;
    }
}
