/*
 * Each adapter notification it overrides (full changes, range changes, inserts, removals and
 * restoration-policy changes) calls forceLayout on the list. This marks the view to be measured
 * and laid out again on the next layout pass rather than starting one itself.
 */
package com.ixtefen.rnrecyclerview.library.recycler;

import androidx.recyclerview.widget.RecyclerView;

public final class ForceLayoutObserver extends RecyclerView.AdapterDataObserver {
  public final ReactRecyclerView recyclerView;

  public ForceLayoutObserver(ReactRecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  public void onChanged() {
    recyclerView.forceLayout();
  }

  @Override
  public void onStateRestorationPolicyChanged() {
    recyclerView.forceLayout();
  }

  @Override
  public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
    recyclerView.forceLayout();
  }

  @Override
  public void onItemRangeChanged(int positionStart, int itemCount) {
    recyclerView.forceLayout();
  }

  @Override
  public void onItemRangeInserted(int positionStart, int itemCount) {
    recyclerView.forceLayout();
  }

  @Override
  public void onItemRangeRemoved(int positionStart, int itemCount) {
    recyclerView.forceLayout();
  }
}
