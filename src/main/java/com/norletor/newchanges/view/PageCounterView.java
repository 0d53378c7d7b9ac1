/*
 * Keeps both halves and rewrites the whole text on either setter, so they can be set in any order.
 */
package com.norletor.newchanges.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows "current / count", for example "3 / 9".
 */
public class PageCounterView extends AppCompatTextView {
    private String pageCount = "";
    private String pageCurrent = "";

    public PageCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
        // Before setPageCurrent is first called the current half is empty, so setPageCount("9")
        // alone shows " / 9".
        setText(pageCurrent + " / " + pageCount);
    }

    public void setPageCurrent(String pageCurrent) {
        this.pageCurrent = pageCurrent;
        setText(pageCurrent + " / " + pageCount);
    }
}
