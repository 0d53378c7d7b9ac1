/*
 * TextView that chooses a handwriting font family once, at construction, by exact match on the
 * default locale string. Any locale not listed keeps the default family name.
 */
package com.norletor.board.commonui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.Locale;

@Deprecated
public class TextViewHandwriting extends TextView {

    public TextViewHandwriting(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyHandwritingFont();
    }

    private void applyHandwritingFont() {
        String fontName = "verveine_w_rg"; // Default for all other locales

        // Matching uses the full locale string, so "zh_HK" or "ja" alone get the default font, and
        // so does "zh_TW_#Hant".
        String loc = Locale.getDefault().toString();

        Log.d("CustomTextView","Locale is: "+loc);

        if(loc.equals("zh_CN")) // Chinese Simplified
        {
            fontName = "ProximaNova-Regular";
        }
        else if(loc.equals("zh_TW")) // Chinese Taiwan
        {
            fontName = "dfgirlhk-w7";
        }
        else if("vi_VN".equals(loc)) // Vietnamese
        {
            fontName = "patrick-hand-reg";
        }
        else if("ja_JP".equals(loc)) // Japanese
        {
            fontName = "mitimasu";
        }
        else if("ko_KR".equals(loc)) // Korean
        {
            fontName = "HUHome132";
        }

        // Applied only in the constructor, so a later locale change does not update a view that
        // already exists.
        Typeface typeface = Typeface.create(fontName, Typeface.NORMAL);
        setTypeface(typeface);
    }
}
