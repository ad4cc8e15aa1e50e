package com.ixtefen.rnrecyclerview.library.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The item view of a holder: it wraps one React cell view, which React lays out, and takes that
 * view's size so the list gives each row the height of its content.
 */
public final class CellContainer extends ViewGroup {
  public final CellAdapter adapter;

  public CellContainer(Context context, CellAdapter adapter) {
    super(context);
    this.adapter = adapter;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (getChildCount() > 0) {
      final View content = getChildAt(0);
      setMeasuredDimension(content.getWidth(), content.getHeight());
    } else {
      setMeasuredDimension(0, 0);
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // The cell view keeps the frame React gave it.
  }
}
