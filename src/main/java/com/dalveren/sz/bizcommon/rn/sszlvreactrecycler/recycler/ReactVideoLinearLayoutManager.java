/*
 * Lays out rows vertically like LinearLayoutManager and, after each completed layout pass, sends a
 * didLayoutChange visibility event for the owning SszLvReactRecyclerView when that view has
 * visibility events enabled.
 */
package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.scroll.ScrollEventFactory;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.util.VisibilityEventFactory;

public class ReactVideoLinearLayoutManager extends LinearLayoutManager {

  public SszLvReactRecyclerView recyclerView;

  public ReactVideoLinearLayoutManager(Context context, SszLvReactRecyclerView recyclerView) {
    super(context);
    this.recyclerView = recyclerView;
  }

  /**
   * This constructor leaves recyclerView null, and onLayoutCompleted reads it, so the field must
   * be assigned before the first layout completes.
   */
  public ReactVideoLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  final public void onLayoutCompleted(RecyclerView.State state) {
    super.onLayoutCompleted(state);
    final SszLvReactRecyclerView recyclerView = this.recyclerView;
    final int tag = recyclerView.getId();
    final String rowKey = recyclerView.rowKey;
    final LinearLayoutManager layoutManager = recyclerView.layoutManager;
    ScrollEventFactory event = null;
    // No event is built when visibility events are off or there is no layout manager; when one is
    // built, Integer.MIN_VALUE is passed for both scroll arguments, where scroll events pass dy
    // and the vertical offset.
    if ((recyclerView.enableVisibilityEvents) && layoutManager != null) {
      event = VisibilityEventFactory.create(tag, "didLayoutChange",
          Integer.MIN_VALUE, Integer.MIN_VALUE, rowKey, layoutManager, recyclerView);
    }
    if (event != null) {
      recyclerView.eventDispatcher.dispatchEvent(event);
    }
  }
}
