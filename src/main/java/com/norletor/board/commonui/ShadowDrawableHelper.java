/*
 * Loads the shadow drawable once per helper. drawShadow paints it across the full view and then
 * draws the caller's background over it, so the caller must set the background's inset bounds
 * beforehand.
 */
package com.norletor.board.commonui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import support.Drawables;

class ShadowDrawableHelper {
    private Drawable shadowDrawable;

    ShadowDrawableHelper(Context context) {
        shadowDrawable = context.getResources().getDrawable(Drawables.buttonShadow);
    }

    void drawShadow(Canvas canvas, Drawable backgroundDrawable, int width, int height) {
        shadowDrawable.setBounds(0, 0, width, height);
        shadowDrawable.draw(canvas);
        backgroundDrawable.draw(canvas);
    }
}
