/*
 * Button that sets its typeface from the layout font attributes through FontAttributeHelper and
 * passes touches, draws and size changes to a TouchOverlayHelper. Unlike BaseFontButton, it keeps
 * the standard Button drawing and adds the overlay on top.
 */
package com.norletor.board.commonui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import support.TouchOverlayHelper;

/**
 * Button that loads a font from its font attributes, with a separate font for the zh_TW locale.
 */
@Deprecated
public class ButtonWithFont extends Button {

    public ButtonWithFont(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonWithFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The font and the helper are set up only after the Button constructor finishes, so the
        // helper is null until then.
        initHelper(context, attrs, defStyleAttr);
    }

    private TouchOverlayHelper helper;

    private void initHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        FontAttributeHelper.applyFont(this, context, attrs, defStyleAttr);
        helper = new TouchOverlayHelper(this, context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper is given the event first, and the Button's own dispatch decides the return
        // value.
        helper.handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw, so the overlay sits over the text and background.
        helper.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        helper.onSizeChanged(w, h, oldw, oldh);
    }

}
