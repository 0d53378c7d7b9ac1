/*
 * TextView that always uses Noto Sans Bold from FontCache, whether it is built in code or inflated
 * from XML.
 */
package com.norletor.board.commonui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import support.FontCache;

public class TextViewNotoSansBold extends TextView {

    public TextViewNotoSansBold(Context context) {
        super(context);
        // Views created in code get the same typeface, with null attributes.
        applyTypeface(null, 0);
    }

    public TextViewNotoSansBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(attrs, 0);
    }

    private void applyTypeface(AttributeSet attrs, int defStyle) {
        // The typeface depends only on the fixed asset path, not on the attributes or defStyle
        // passed in.
        Typeface typeface = FontCache.getInstance().getTypeface("fonts/NotoSans-Bold.ttf", getContext().getApplicationContext());
        setTypeface(typeface);
    }
}
