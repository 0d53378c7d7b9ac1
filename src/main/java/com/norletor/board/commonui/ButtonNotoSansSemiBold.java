/*
 * Sets a semibold Noto Sans typeface, loaded through FontCache with the application context, as
 * BaseFontButton's applyTypeface hook.
 */
package com.norletor.board.commonui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import support.FontCache;

@Deprecated
public class ButtonNotoSansSemiBold extends BaseFontButton {

    public ButtonNotoSansSemiBold(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0, so both constructors reach initView through the same path.
        this(context, attrs, 0);
    }

    public ButtonNotoSansSemiBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void applyTypeface() {
        Typeface typeface = FontCache.getInstance().getTypeface("fonts/NotoSans-SemiBold.ttf", getContext().getApplicationContext());
        setTypeface(typeface);
    }
}
