/*
 * Holds the known button id strings as two constant sets: BUTTON_ID_SET for lookups by name and
 * PANEL_BUTTON_ORDER for the panel buttons in a fixed order. All seven panel names also appear in
 * the full id list.
 */
package buttonevent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class ButtonIds {
    private static final String[] BUTTON_ID_NAMES = {
        "button_id_back",
        "button_user_panel",
        "button_notifications",
        "button_widget_panel",
        "button_pairing",
        "button_class_panel",
        "button_recents",
        "button_acetate_global",
        "button_settings_global",
        "button_student_panel",
        "button_share_panel",
        "button_pen_tool",
        "button_marquee_tool",
        "button_game_elements",
        "button_activity_restart",
        "button_activity_settings_panel",
        "button_wb_snapshot",
        "button_add_new",
        "button_prev_page",
        "button_page_sorter_panel",
        "button_next_page",
        "button_lobby"
    };
    private static final String[] PANEL_BUTTON_NAMES = {
        "button_user_panel",
        "button_notifications",
        "button_widget_panel",
        "button_class_panel",
        "button_recents",
        "button_acetate_global",
        "button_settings_global",
    };
    /**
     * A HashSet gives fast contains checks on the ids but no iteration order.
     */
    public static final Set<String> BUTTON_ID_SET = new HashSet<>(Arrays.asList(BUTTON_ID_NAMES));
    /**
     * A LinkedHashSet keeps the array order, so iteration starts at button_user_panel and ends at
     * button_settings_global.
     */
    public static final Set<String> PANEL_BUTTON_ORDER = new LinkedHashSet<>(Arrays.asList(PANEL_BUTTON_NAMES));

}
