/*
 * TextView whose typeface comes from the layout font attributes through FontAttributeHelper, with
 * the zh_TW Chinese font override applied there.
 */
package com.norletor.board.commonui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that loads a font from its font attributes.
 */
@Deprecated
public class TextViewWithFont extends TextView {

    public TextViewWithFont(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0, so the helper reads only the attributes, the theme and the
        // default font style.
        this(context, attrs, 0);
    }

    public TextViewWithFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFont(context, attrs, defStyleAttr);
    }

    private void initFont(Context context, AttributeSet attrs, int defStyleAttr) {
        // Runs after the TextView constructor, so a font found here replaces any typeface that the
        // TextView attributes set.
        FontAttributeHelper.applyFont(this, context, attrs, defStyleAttr);
    }

}
