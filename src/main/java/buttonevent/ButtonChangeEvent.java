/*
 * Turns an Android Message into a button change event: fromMessage checks the message, copies each
 * optional field it finds in the Bundle into a Builder, and build attaches the Builder's data
 * object to a new event through setData. A field missing from the Bundle stays null in that data,
 * and toString prints it as null.
 */
package buttonevent;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;

import button.ButtonState;

public class ButtonChangeEvent {
    /**
     * Every event made by Builder.build holds the Builder's data object; getButtonId and toString
     * read from it directly.
     */
    private ButtonChangeData data;

    private ButtonChangeEvent() {}

    /**
     * Keeps the passed reference, not a copy, so the event and the Builder share one data object.
     */
    static void setData(ButtonChangeEvent event, ButtonChangeData data) {
        event.data = data;
    }

    public static ButtonChangeEvent fromMessage(Message message) {
        Bundle bundle = message.getData();
        // Only messages of type 302 that carry data describe a button change
        if (message.what != 302 || bundle == null) {
            return null;
        }
        // Bundle.getString returns null for a missing key, so an event can carry a null buttonId.
        Builder builder = new Builder(bundle.getString("buttonId"));
        if (bundle.containsKey("buttonState")) {
            // The stored string must be a name that ButtonState.valueOf accepts.
            builder.setState(ButtonState.valueOf(bundle.getString("buttonState")));
        }
        if (bundle.containsKey("buttonRect")) {
            Rect rect = bundle.getParcelable("buttonRect");
            // setRect builds a new Rect from the four edges, so the event does not hold the Rect
            // taken from the Bundle.
            builder.setRect(rect.left, rect.top, rect.right, rect.bottom);
        }
        if (bundle.containsKey("buttonPointerId")) {
            // pointerId and toolType are boxed Integers in the data, so a missing key stays null
            // and is not read as 0.
            builder.setPointerId(bundle.getInt("buttonPointerId"));
        }
        if (bundle.containsKey("buttonToolType")) {
            builder.setToolType(bundle.getInt("buttonToolType"));
        }
        return builder.build();
    }

    public String getButtonId() {
        return data.buttonId;
    }

    @Override
    public String toString() {
        return data.toString();
    }

    private static class ButtonChangeData {
        public String buttonId;
        public ButtonState state;
        public Rect rect;
        public Integer pointerId;
        public Integer toolType;

        /**
         * Example output: ButtonChangeEvent{buttonId='b', state=null, rect=null, pointerId=3,
         * toolType=null}.
         */
        @Override
        public String toString() {
            return "ButtonChangeEvent{buttonId='" + buttonId + "', " +
                "state=" + state + ", " +
                "rect=" + rect + ", " +
                "pointerId=" + pointerId + ", " +
                "toolType=" + toolType + "}";
        }
    }

    public static class Builder {
        /**
         * build hands over this same object, so a setter called after build also changes events
         * already built, and every build from one Builder shares it.
         */
        ButtonChangeData data;

        public Builder(String buttonId) {
            data = new ButtonChangeData();
            data.buttonId = buttonId;
        }

        public ButtonChangeEvent build() {
            ButtonChangeEvent event = new ButtonChangeEvent();
            setData(event, data);
            return event;
        }

        public Builder setPointerId(int pointerId) {
            data.pointerId = pointerId;
            return this;
        }

        public Builder setRect(int left, int top, int right, int bottom) {
            data.rect = new Rect(left, top, right, bottom);
            return this;
        }

        public Builder setState(ButtonState state) {
            data.state = state;
            return this;
        }

        public Builder setToolType(int toolType) {
            data.toolType = toolType;
            return this;
        }
    }
}
