/*
 * Has only the XML inflation constructor, so instances come from layouts or from code that has an
 * AttributeSet; the typeface is set right after the TextView constructor.
 */
package com.norletor.board.commonui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import support.FontCache;

/**
 * TextView class that applies the fonts/ProximaNova-Semibold.ttf font
 */
@Deprecated
public class TextViewProximaNovaSBold extends TextView {

    public TextViewProximaNovaSBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(attrs, 0);
    }

    private void applyTypeface(AttributeSet attrs, int defStyle) {
        Typeface typeface = FontCache.getInstance().getTypeface("fonts/ProximaNova-Semibold.ttf", getContext().getApplicationContext());
        setTypeface(typeface);
    }
}
