package theme;

import android.os.Bundle;
import android.os.Message;

/**
 * A command bar colour theme, known by its name (e.g. "CCBThemeDark"). Built only through
 * ThemeBuilder.
 */
public class Theme {

    private final String name;

    private Theme(String name) {
        this.name = name;
    }

    /**
     * @return a message of code 203 carrying the theme name under "command_bar_theme".
     */
    public Message toMessage() {
        Message msg = Message.obtain();
        msg.what = 203;
        Bundle data = new Bundle();
        data.putString("command_bar_theme", name);
        msg.setData(data);
        return msg;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Theme && name.equals(((Theme) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    public static class ThemeBuilder {

        private final String name;

        public ThemeBuilder(String name) {
            this.name = name;
        }

        public Theme build() {
            return new Theme(name);
        }
    }
}
