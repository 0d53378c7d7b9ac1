/*
 * A LinearLayoutManager built only through the four-argument XML constructor, whose
 * layout-completed hook just calls the superclass with no added behavior.
 */
package com.norletor.lobby.internal;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LayoutAwareLinearLayoutManager extends LinearLayoutManager {
   
   public LayoutAwareLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
   }

   @Override
   public void onLayoutCompleted(RecyclerView.State state) {
      super.onLayoutCompleted(state);
   }
}
