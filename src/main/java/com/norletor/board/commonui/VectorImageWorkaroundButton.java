/*
 * Construction reads three image attributes into a StateListDrawable, in the order pressed,
 * enabled and default, installs it as the image, and then creates the TouchOverlayHelper. That
 * helper is used by the touch, draw, size and visibility callbacks. The order matters because
 * StateListDrawable shows the first entry whose states match. A pressed button shows the pressed
 * image, an unpressed enabled button shows the enabled image, and the default entry, which has an
 * empty state set, appears only when neither earlier entry matches.
 */
package com.norletor.board.commonui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import support.Styleables;
import support.TouchOverlayHelper;

/**
 * Image button that builds a StateListDrawable from separate pressed, enabled
 * and default image attributes.
 */
@Deprecated
public class VectorImageWorkaroundButton extends ImageButton {
    public VectorImageWorkaroundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VectorImageWorkaroundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStateDrawable(context, attrs, defStyleAttr);
    }

    private void addStateDrawable(TypedArray ta,
                                  StateListDrawable stateDrawable, int stateDrawableArrayId,
                                  int... stateIds) {
        // A resource id of 0 means the attribute is absent, so that state gets no entry and the
        // remaining entries cover it.
        int resId = ta.getResourceId(stateDrawableArrayId, 0);
        if (resId == 0) {
            return;
        }

        Drawable drawable = getContext().getResources().getDrawable(resId);

        if (drawable != null) {
            stateDrawable.addState(stateIds, drawable);
        } else {
            // The message carries the styleable index, not the resource id that failed to load.
            throw new IllegalArgumentException("Unable to find resource " + stateDrawableArrayId);
        }
    }

    private void initStateDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.VectorImageWorkaroundButton, defStyleAttr, 0);
        if (ta == null) {
            return;
        }
        StateListDrawable drawable = new StateListDrawable();

        try {
            // Added first so the pressed image wins over the enabled image when both states hold.
            addStateDrawable(ta, drawable, Styleables.VectorImageWorkaroundButton_pressedImage,
                    android.R.attr.state_pressed);
            addStateDrawable(ta, drawable, Styleables.VectorImageWorkaroundButton_enabledImage,
                    android.R.attr.state_enabled);
            // An empty state list matches every state, so this entry must come last or it would
            // hide the other two.
            addStateDrawable(ta, drawable, Styleables.VectorImageWorkaroundButton_normalImage);
        } finally {
            // Recycled in finally, so the array is released even when addStateDrawable throws.
            ta.recycle();
        }

        // Replaces any image set in the layout; when none of the three attributes is set, the
        // drawable has no entries and nothing is drawn.
        setImageDrawable(drawable);

        // touchHelper stays null until this line, which is why onVisibilityChanged checks it for
        // null.
        touchHelper = new TouchOverlayHelper(this, context, attrs, defStyleAttr);
    }

    TouchOverlayHelper touchHelper;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchHelper.handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);

    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Clear touches when we get hidden
        if (visibility != View.VISIBLE && touchHelper != null) {
            touchHelper.clearTouches();
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the image so the overlay lies on top.
        touchHelper.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the touch helper receives the new and old sizes.
        touchHelper.onSizeChanged(w, h, oldw, oldh);
    }
}
