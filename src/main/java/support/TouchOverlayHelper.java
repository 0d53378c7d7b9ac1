/*
 * A view passes its touch events, size changes and canvas to this helper, which keeps the latest
 * point of each active pointer and draws a filled circle at each one in the theme's
 * colorControlHighlight. handleTouchEvent updates the points and invalidates the view. Circles
 * only appear if the view's own drawing calls draw, and radius stays 0 until onSizeChanged has
 * run.
 */
package support;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

/**
 * Marks each point where a view is touched with a circle in the theme's highlight colour, until
 * the finger is lifted or the touches are cleared.
 */
public class TouchOverlayHelper {
    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Touch points by pointer id. */
    private final SparseArray<PointF> touches = new SparseArray<>();
    private float radius;

    public TouchOverlayHelper(View view, Context context, AttributeSet attrs, int defStyle) {
        this.view = view;
        // The attribute array has one entry, so the colour is read at index 0; the literal is the
        // fallback used when the theme gives no colorControlHighlight.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.colorControlHighlight}, defStyle, 0);
        paint.setColor(a.getColor(0, 0x33000000));
        a.recycle();
    }

    public void handleTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            // Every pointer's current position is put under its id, so a move replaces the stored
            // points instead of adding to them.
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < ev.getPointerCount(); i++) {
                    touches.put(ev.getPointerId(i), new PointF(ev.getX(i), ev.getY(i)));
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Only the pointer being lifted is dropped; its index comes from getActionIndex,
                // and its id from that index.
                touches.remove(ev.getPointerId(ev.getActionIndex()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touches.clear();
                break;
            default:
                // Other actions, such as hover events, return here without invalidating the view.
                return;
        }
        view.invalidate();
    }

    public void draw(Canvas canvas) {
        for (int i = 0; i < touches.size(); i++) {
            PointF point = touches.valueAt(i);
            canvas.drawCircle(point.x, point.y, radius, paint);
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The circle spans the view's shorter side: a 200 by 100 view gives a radius of 50.
        radius = Math.min(w, h) / 2f;
    }

    public void clearTouches() {
        touches.clear();
        view.invalidate();
    }
}
