/*
 * Dialog button that keeps its own background drawable instead of the View background:
 * setBackground stores it, and updateBounds insets it by padding after each measure and each
 * replacement. onDraw paints it with or without the shadow, then the centered text from
 * BaseFontButton, then the touch overlay. drawableStateChanged keeps a stateful background in step
 * with the view's state.
 */
package com.norletor.board.commonui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class CommonDialogsButton extends ButtonProximaNovaSBold {

    /**
     * Null until setBackground is called; while it is null, onDraw skips both the background and
     * the shadow.
     */
    private Drawable backgroundDrawable;

    public CommonDialogsButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonDialogsButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void updateBounds() {
        if (backgroundDrawable != null) {
            // Uses the measured size, so 300x80 with padding 6 gives 6,6,294,74; before the first
            // measure the size is 0 and the box is inverted until onMeasure recomputes it.
            backgroundDrawable.setBounds(padding, padding, getMeasuredWidth() - padding,
                    getMeasuredHeight() - padding);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only stateful drawables, such as state lists, need the new state to pick their pressed
        // or focused look.
        if (backgroundDrawable != null && backgroundDrawable.isStateful()) {
            backgroundDrawable.setState(getDrawableState());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (backgroundDrawable != null) {
            if (shadowEnabled) {
                shadowHelper.drawShadow(canvas, backgroundDrawable, getMeasuredWidth(), getMeasuredHeight());
            } else {
                backgroundDrawable.draw(canvas);
            }
        }

        drawText(canvas);

        touchHelper.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure, so the measured width and height it reads are current.
        updateBounds();
    }

    @Override
    public void setBackground(Drawable drawable) {
        backgroundDrawable = drawable;
        updateBounds();
    }

}
