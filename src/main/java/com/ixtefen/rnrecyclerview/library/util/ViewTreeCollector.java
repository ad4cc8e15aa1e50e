package com.ixtefen.rnrecyclerview.library.util;

import android.view.View;
import android.view.ViewGroup;

/** Adds every descendant of a view group, depth first, to a ViewCollection. */
public final class ViewTreeCollector {
  public final ViewCollection collection;

  public ViewTreeCollector(ViewCollection collection) {
    this.collection = collection;
  }

  public void collect(ViewGroup group) {
    for (int i = 0; i < group.getChildCount(); i++) {
      final View child = group.getChildAt(i);
      collection.views.add(child);
      if (child instanceof ViewGroup) {
        collect((ViewGroup) child);
      }
    }
  }
}
