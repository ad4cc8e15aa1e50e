/*
 * When run, calls onTopReached if a scroll listener is set, the list cannot scroll further up, and
 * a view is laid out at the stored position. On the main thread the check is wrapped in paired
 * TraceLogger begin and end calls.
 */
package com.ixtefen.rnrecyclerview.library.recycler;

import android.os.Looper;
import android.view.View;

import com.dalveren.monitor.trace.TraceLogger;

public final class ScrollCheckRunnable implements Runnable {
  public final ReactRecyclerView recyclerView;
  public final int position;
  public final int offset;

  public ScrollCheckRunnable(ReactRecyclerView recyclerView, int position, int offset) {
    this.recyclerView = recyclerView;
    this.position = position;
    this.offset = offset;
  }

  @Override
  public void run() {
    final boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
    if (isMainThread) {
      TraceLogger.begin(
          "run", "com/ixtefen/rnrecyclerview/library/recycler/ReactRecyclerView$2", "runnable");
    }
    // canScrollVertically(-1) is false only at the top; findViewByPosition returns null for a
    // position that is not laid out, and then nothing is reported.
    if (recyclerView.scrollListener != null && !recyclerView.canScrollVertically(-1)) {
      View view = recyclerView.linearManager.findViewByPosition(position);
      if (view != null) {
        view.getTop();
        recyclerView.scrollListener.onTopReached();
      }
    }
    if (isMainThread) {
      TraceLogger.end(
          "run", "com/ixtefen/rnrecyclerview/library/recycler/ReactRecyclerView$2", "runnable");
    }
  }
}
