/*
 * Abstract Button that paints its own background inset, an optional shadow, centered text and a
 * touch overlay. Each constructor runs initView, which reads the inset, creates the shadow and
 * touch helpers, and calls the subclass's applyTypeface hook. onDraw then works in a fixed order:
 * it sets the background bounds, draws the shadow with the background over it, draws the text, and
 * draws the overlay last. onDraw never calls super.onDraw, so the only text shown is what drawText
 * paints. Touch events, size changes and hiding are passed on to the TouchOverlayHelper.
 */
package com.norletor.board.commonui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import support.Dimens;
import support.TouchOverlayHelper;

@Deprecated
public abstract class BaseFontButton extends Button {
    /**
     * Inset in pixels, applied to every side of the background bounds and subtracted in the text's
     * vertical centering.
     */
    protected int padding;
    protected ShadowDrawableHelper shadowHelper;
    protected boolean shadowEnabled = true;
    protected TouchOverlayHelper touchHelper;
    /**
     * Scratch rectangle that drawText reuses, so no rectangle is allocated on each draw.
     */
    private Rect textBounds;

    public BaseFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public BaseFontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    /**
     * Runs from initView inside the superclass constructor, before the subclass's own field
     * initializers and constructor body, so implementations may rely only on state that exists by
     * then.
     */
    protected abstract void applyTypeface();

    protected void drawText(Canvas canvas) {
        CharSequence text = getText();
        Paint paint = getPaint();
        if (text != null && paint != null) {
            // Picks the colour for the current drawable state from the text colour list, with 0
            // when no state matches.
            paint.setColor(getTextColors().getColorForState(getDrawableState(), 0));
            paint.getTextBounds(text.toString(), 0, text.length(), textBounds);
            // Centers by the measured glyph bounds: for a 200px-wide view with bounds left 2 and
            // right 82, this gives (200 - 82 - 2) / 2 = 58.
            float textX = (getRight() - getLeft() - textBounds.right - textBounds.left) / 2.f;
            // Baseline from the glyph bounds less the inset: height 60, top -20, bottom 4 and
            // padding 8 give (60 + 4 + 20 - 8) / 2 = 38.
            float textY = (getBottom() - getTop() + textBounds.bottom - textBounds.top - padding) / 2.f;
            canvas.drawText(text, 0, text.length(), textX, textY, paint);
        }
    }

    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        padding = context.getResources().getDimensionPixelSize(Dimens.backgroundInset);

        shadowHelper = new ShadowDrawableHelper(getContext());

        textBounds = new Rect();

        // textBounds is created first, and the typeface is applied before the touch helper exists.
        applyTypeface();
        touchHelper = new TouchOverlayHelper(this, context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper sees every event before normal dispatch, whether or not the button consumes
        // it.
        touchHelper.handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable background = getBackground();
        background.setBounds(padding, padding, getMeasuredWidth() - padding,
                getMeasuredHeight() - padding);

        if (shadowEnabled) {
            shadowHelper.drawShadow(canvas, getBackground(), getMeasuredWidth(), getMeasuredHeight());
        }

        drawText(canvas);

        touchHelper.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        touchHelper.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Clear touches when we get hidden
        if (touchHelper != null && visibility != View.VISIBLE) {
            touchHelper.clearTouches();
        }
        super.onVisibilityChanged(changedView, visibility);
    }
}
