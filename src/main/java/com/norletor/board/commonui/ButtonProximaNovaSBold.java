/*
 * Sets a semibold Proxima Nova typeface from FontCache in BaseFontButton's applyTypeface hook;
 * CommonDialogsButton builds on this class.
 */
package com.norletor.board.commonui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import support.FontCache;

@Deprecated
public class ButtonProximaNovaSBold extends BaseFontButton {

    public ButtonProximaNovaSBold(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0, so both constructors share the three-argument path.
        this(context, attrs, 0);
    }

    public ButtonProximaNovaSBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void applyTypeface() {
        Typeface typeface = FontCache.getInstance().getTypeface("fonts/ProximaNova-Semibold.ttf", getContext().getApplicationContext());
        setTypeface(typeface);
    }
}
