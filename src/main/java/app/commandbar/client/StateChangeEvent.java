/*
 * Turns a message with what 204 into an event describing the command bar's visibility,
 * minimizability and bar width. A nested Builder fills a private State, and build hands that State
 * to a new event through setState. fromMessage drives the Builder from bundle keys.
 */
package app.commandbar.client;

import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;

public class StateChangeEvent {

    private State state;

    private StateChangeEvent() {
    }

    /**
     * This is the only assignment of state. build calls it, so every event from build or
     * fromMessage carries a non-null State, which toString relies on.
     */
    static void setState(StateChangeEvent event, State state) {
        event.state = state;
    }

    /**
     * Returns null for any other what or a null bundle. A key absent from the bundle leaves that
     * State field at false or 0.
     */
    public static StateChangeEvent fromMessage(Message msg) {
        Bundle data = msg.getData();
        if (msg.what == 204 && data != null) {
            Builder builder = new Builder();
            if (data.containsKey("command_bar_visible")) {
                builder.setVisible(data.getBoolean("command_bar_visible"));
            }
            if (data.containsKey("command_bar_minimizable")) {
                builder.setMinimizable(data.getBoolean("command_bar_minimizable"));
            }
            if (data.containsKey("command_bar_width")) {
                builder.setBarWidth(data.getFloat("command_bar_width"));
            }
            return builder.build();
        } else {
            return null;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return state.toString();
    }

    public static class Builder {

        State state;

        public Builder() {
            state = new State();
        }

        public StateChangeEvent build() {
            StateChangeEvent event = new StateChangeEvent();
            // The builder passes its own State rather than a copy, so setters called on this
            // builder after build also change the returned event.
            StateChangeEvent.setState(event, state);
            return event;
        }

        public Builder setMinimizable(boolean minimizable) {
            state.minimizable = minimizable;
            return this;
        }

        public Builder setVisible(boolean visible) {
            state.visible = visible;
            return this;
        }

        public Builder setBarWidth(float width) {
            state.barWidth = width;
            return this;
        }
    }

    private static class State {
        boolean visible;
        boolean minimizable;
        float barWidth;

        @NonNull
        @Override
        public String toString() {
            return "StateChangeEvent{" +
                    "isVisible = " + visible + ", " +
                    "isMinimizable = " + minimizable + ", " +
                    "barWidth = " + barWidth + "}";
        }
    }
}
