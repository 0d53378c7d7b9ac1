/*
 * Image button that tints its image with the colour for its current drawable state, draws an inset
 * background with a shadow, centers the image itself and layers a touch overlay on top. The tint
 * list comes from attributes at construction or from setmTintColorStateList, and it is applied
 * again through setColorFilter on every drawable state change. onDraw never calls super.onDraw, so
 * drawImage alone decides where the image goes: it centers the drawable by its own bounds size and
 * caches the offsets between draws. The TouchOverlayHelper receives every touch event, size change
 * and hide.
 */
package com.norletor.board.commonui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import support.Dimens;
import support.Styleables;
import support.TouchOverlayHelper;

@Deprecated
public class TintColorsImageButton extends ImageButton {
    /**
     * Null means no tint; applyTint then leaves the current colour filter as it is.
     */
    private ColorStateList tintColorStateList;
    protected ShadowDrawableHelper shadowHelper;
    private TouchOverlayHelper touchHelper;
    private int padding;

    /**
     * Controls both the background inset and the shadow-plus-background painting in onDraw.
     */
    private boolean shadowEnabled = true;
    /**
     * When false, onDraw skips the overlay, but touches are still passed to the helper.
     */
    private boolean overlayEnabled = true;

    public TintColorsImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        readTintAttributes(context, attrs, defStyle);

        padding = context.getResources().getDimensionPixelSize(Dimens.backgroundInset);
        shadowHelper = new ShadowDrawableHelper(context);

        touchHelper = new TouchOverlayHelper(this, context, attrs, defStyle);
    }

    private void readTintAttributes(Context context, AttributeSet attrs, int defStyle) {
        // defStyleRes is 0, so the tint comes only from the attributes, the defStyle theme
        // attribute and the theme.
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.TintColorsImageButton, defStyle, 0);
        tintColorStateList = ta.getColorStateList(Styleables.TintColorsImageButton_tintColor);
        // The colour is read for the drawable state at construction and updated on later state
        // changes.
        applyTint();
        ta.recycle();
    }

    public void setmTintColorStateList(ColorStateList tint) {
        tintColorStateList = tint;
        applyTint();
    }

    private void applyTint() {

        if (tintColorStateList != null) {
            // ImageView.setColorFilter(int) uses SRC_ATOP, so the colour replaces the image's
            // colours and keeps its alpha.
            setColorFilter(tintColorStateList.getColorForState(getDrawableState(), 0));
        }
    }

    @Override
    protected void drawableStateChanged() {
        // getDrawableState already returns the new state here, so the filter follows the pressed
        // or disabled state before the superclass invalidates.
        applyTint();
        super.drawableStateChanged();
    }

    /**
     * True only while the cached offsets are valid; these fields are package-visible.
     */
    boolean boundsComputed = false;
    /**
     * Whole-pixel offsets stored as floats and cast back to int for setBounds.
     */
    float drawLeft, drawTop, drawRight, drawBottom;

    private void drawImage(Canvas canvas) {
        Drawable img = getDrawable();

        if (img != null) {
            Rect bounds = img.getBounds();
            // The image's bounds move back to the origin when the view is resized or the image
            // replaced, and the offsets are then computed again.
            if (!boundsComputed || bounds.left != (int) drawLeft || bounds.top != (int) drawTop) {
                // Integer arithmetic centers the image by its size. For a 100x100 view and a 24x24
                // image, this gives 38,38,62,62.
                drawLeft = (getMeasuredWidth() - bounds.width()) / 2;
                drawTop = (getMeasuredHeight() - bounds.height()) / 2;
                // An image exactly as wide or tall as the view gives an offset of 0 on that axis,
                // so the cache stays off and the offsets are recomputed on every draw; a larger
                // image gives negative offsets, which are cached.
                drawRight = (getMeasuredWidth() + bounds.width()) / 2;
                drawBottom = (getMeasuredHeight() + bounds.height()) / 2;

                // Once both left and top are non-zero, these offsets are cached while the image
                // stays where they put it.
                boundsComputed = (drawLeft != 0 && drawTop != 0);
            }
            // After this call the drawable's own bounds match the cached left and top, which lets
            // the next draw skip the recalculation.
            img.setBounds((int) drawLeft, (int) drawTop, (int) drawRight, (int) drawBottom);

            img.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shadowEnabled) {
            // The inset bounds are set just before drawShadow, because it draws the background
            // wherever its bounds lie.
            getBackground().setBounds(padding, padding, getMeasuredWidth() - padding,
                    getMeasuredHeight() - padding);
            shadowHelper.drawShadow(canvas, getBackground(), getMeasuredWidth(), getMeasuredHeight());
        }

        // this is tinted
        drawImage(canvas);

        // The overlay is drawn last so it covers the tinted image.
        if (overlayEnabled) {
            touchHelper.draw(canvas);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper is given the event first, and the ImageButton's own dispatch decides the
        // return value.
        touchHelper.handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the touch helper is told the new and old sizes.
        touchHelper.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Clear touches when we get hidden
        if (visibility != View.VISIBLE && touchHelper != null) {
            touchHelper.clearTouches();
        }
        super.onVisibilityChanged(changedView, visibility);
    }
}
