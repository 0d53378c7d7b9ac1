/*
 * Reads fontName and chineseFontName from the styled attributes, using defaultFontStyle when
 * neither the layout nor defStyle provides them. The Chinese name is used only when both it exists
 * and the locale string matches; otherwise the general name is used. If neither name applies or
 * Typeface.create throws, the view keeps its current typeface.
 */
package com.norletor.board.commonui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.Locale;

import support.Styleables;
import support.Styles;

/**
 * Helper that applies the font named in a view's font attributes, using the
 * separate Chinese font attribute when the locale is zh_TW.
 */
@Deprecated
class FontAttributeHelper {

    private final static String logTag = "FontAttributeHelper";

    public static void applyFont(TextView textView, Context context, AttributeSet attrs, int defStyle) {
        // Layout editor previews skip font loading completely.
        if (textView.isInEditMode()) {
            return;
        }

        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.FontAttributes, defStyle,
                Styles.defaultFontStyle);

        Typeface typeface = null;
        String currentLocale = Locale.getDefault().toString();
        String customFontForAll = null;
        String customFontForHan = null;
        // Both strings are copied out before recycle in finally, so the TypedArray is released
        // even if a read throws.
        try {
            customFontForAll = array.getString(Styleables.FontAttributes_fontName);
            customFontForHan = array.getString(Styleables.FontAttributes_chineseFontName);
        } finally {
            array.recycle();
        }

        try {
            Log.v(logTag, "Locale is: " + currentLocale +
                    ", Normal font: " + customFontForAll +
                    ", chinese: " + customFontForHan);

            // Exact string match on Locale.toString: a locale that also has a script, such as
            // "zh_TW_#Hant", does not match and falls through to the general font.
            if (customFontForHan != null && "zh_TW".equals(currentLocale)) { // Chinese Taiwan
                typeface = Typeface.create(customFontForHan, Typeface.NORMAL);
            } else if (customFontForAll != null) {
                typeface = Typeface.create(customFontForAll, Typeface.NORMAL);
            }

        } catch (Exception e) {
            Log.e(logTag, "Unable to load font", e);
        }
        // typeface stays null when no name applied or creation threw, so the existing typeface is
        // left in place.
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

}
