/*
 * Lays out one row of two children made in code: a frame that holds a single icon view, then a
 * text view for its description. Each setter makes the row visible, so it can start hidden and
 * appears on the first call.
 */
package com.norletor.newchanges.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One instruction row: an icon followed by its description. The row shows once either is set.
 */
public class IconDescriptionView extends LinearLayout {
    private final FrameLayout iconContainer;
    private final TextView descriptionView;

    public IconDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconContainer = new FrameLayout(context);
        descriptionView = new TextView(context);
        addView(iconContainer);
        addView(descriptionView);
    }

    public void setIconView(View iconView) {
        // Clearing first keeps at most one icon in the frame when setIconView is called again.
        iconContainer.removeAllViews();
        iconContainer.addView(iconView);
        setVisibility(View.VISIBLE);
    }

    public void setIconDescription(int descriptionResId) {
        // The argument is a string resource id, resolved by the text view.
        descriptionView.setText(descriptionResId);
        setVisibility(View.VISIBLE);
    }
}
