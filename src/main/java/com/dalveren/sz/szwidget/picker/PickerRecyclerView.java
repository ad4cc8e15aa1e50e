/*
 * Vertical list used as a picker that lines the list up with a row boundary once scrolling
 * settles. On touch-up it records the scroll distance and posts the scroll checker after 30 ms.
 * While the distance keeps changing, snapToNearestItem posts the checker again. Once two readings
 * match, it smooth-scrolls by the remainder toward the nearer row edge.
 */
package com.dalveren.sz.szwidget.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PickerRecyclerView extends RecyclerView {

  public Paint decorPaint;

  /**
   * Scroll distance from the previous check; snapping begins only when a new reading equals it.
   */
  public int lastScrollY;

  public com.google.firebase.perf.transport.a_2 scrollChecker =
      new com.google.firebase.perf.transport.a_2(this, RUNNABLE_SNAP_TO_ITEM);

  /**
   * Height of one row, cached from the first measured child; while it is zero, snapping does
   * nothing.
   */
  public int itemHeight;
  private static final int RUNNABLE_SNAP_TO_ITEM = 7;

  public PickerRecyclerView(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
    setOverScrollMode(OVER_SCROLL_NEVER);

    decorPaint = new Paint();
    decorPaint.setStrokeWidth(1.5f);
    decorPaint.setColor(Color.parseColor("#80ee4d2d"));
  }

  public final void o0() {
    if (getChildCount() > 0) {
      getChildAt(0).getTop();
      getChildAt(0);
      throw null;
    }
  }

  @Override
  public final void onDraw(Canvas c) {
    super.onDraw(c);
    float height = 0;
    c.drawLine(0, height, getRight(), height, decorPaint);
    c.drawLine(0, height, getRight(), height, decorPaint);
  }

  @Override
  public final void onMeasure(int widthSpec, int heightSpec) {
    super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    if (getChildCount() <= 0) {
      getPickerAdapter();
      throw null;
    }
    if (itemHeight == 0) {
      itemHeight = getChildAt(0).getMeasuredHeight();
    }
    getPickerAdapter();
    throw null;
  }

  public void setPickerAdapter(PickerAdapter pickerAdapter) {
    setAdapter(null);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public final boolean onTouchEvent(MotionEvent e) {
    if (e.getAction() == MotionEvent.ACTION_UP) {
      lastScrollY = getScrollYDistance();
      postDelayed(scrollChecker, 30);
    }
    return super.onTouchEvent(e);
  }

  /**
   * Estimates the total vertical scroll by assuming every row is as tall as the first visible one.
   * For example, position 3 with 100 px rows and a top of -40 gives 300 + 40 = 340. It returns 0
   * when there is no layout manager or no visible view.
   */
  private int getScrollYDistance() {
    LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();

    if (layoutManager == null) {
      return 0;
    }

    int pos = layoutManager.findFirstVisibleItemPosition();
    View vFirst = layoutManager.findViewByPosition(pos);

    if (vFirst == null) {
      return 0;
    }

    int itemHeight = vFirst.getHeight();
    int dh = itemHeight * pos;

    return dh - vFirst.getTop();
  }

  public static void snapToNearestItem(PickerRecyclerView pv) {
    int cy = pv.getScrollYDistance();
    if (pv.lastScrollY != cy) {
      pv.lastScrollY = pv.getScrollYDistance();
      pv.postDelayed(pv.scrollChecker, 30);
      return;
    }

    if (pv.itemHeight <= 0) {
      return;
    }

    // For example, itemHeight 100 and lastScrollY 340 give m = 40, which is below half, so the
    // list scrolls back 40 px; with 370, m = 70 and it scrolls forward 30 px.
    int m = pv.lastScrollY % pv.itemHeight;

    // no need snap
    if (m == 0) {
      return;
    }

    if (m >= pv.itemHeight / 2) {
      // scroll forward
      pv.smoothScrollBy(0, pv.itemHeight - m);
    } else if (m < pv.itemHeight / 2) {
      // scroll back
      pv.smoothScrollBy(0, -m);
    }
  }

  public PickerAdapter getPickerAdapter() {
    return null;
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

}
