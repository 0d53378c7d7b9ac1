package pointer;

import android.view.MotionEvent;

/**
 * Holds the pointer properties and coordinates used to build touch events.
 */
public class PointerHolder {

    public final MotionEvent.PointerProperties properties;

    public final MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();

    public PointerHolder(MotionEvent.PointerProperties properties) {
        this.properties = properties;
    }
}
