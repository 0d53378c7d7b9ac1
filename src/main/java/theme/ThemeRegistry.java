package theme;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the upper-case theme names that manifest meta-data may give to the command bar theme names.
 */
public class ThemeRegistry {

    public static final Map<String, String> THEME_NAMES = new HashMap<>();

    static {
        THEME_NAMES.put("DARK", "CCBThemeDark");
        THEME_NAMES.put("TRANSLUCENT", "CCBThemeTranslucent");
    }
}
