package com.ixtefen.rnrecyclerview.library.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chinanetcenter.wcs.android.network.CellTypes;
import com.ixtefen.rnrecyclerview.library.util.ViewPool;

import java.util.List;

/**
 * A vertical list of pooled React cell views. New cell lists are diffed off the main thread by a
 * DiffTask; while updatesPending is set (React is still sending props) a finished diff is dropped.
 */
public class ReactRecyclerView extends RecyclerView {
  public interface ScrollListener {
    void onTopReached();
  }

  public final LinearLayoutManager linearManager;
  public final CellAdapter cellAdapter;
  public ScrollListener scrollListener;
  public boolean updatesPending;

  public ReactRecyclerView(Context context, ViewPool viewPool, CellTypes cellTypes) {
    super(context);
    linearManager = new LinearLayoutManager(context);
    setLayoutManager(linearManager);
    cellAdapter = new CellAdapter(viewPool, cellTypes);
    cellAdapter.registerAdapterDataObserver(new ForceLayoutObserver(this));
    setAdapter(cellAdapter);
  }

  /** Diffs the shown cells against the given ones and applies the result when it is done. */
  public DiffTask setCells(List<CellItem> cells) {
    final DiffTask task = new DiffTask(this, cellAdapter, cellAdapter.cells, cells);
    task.execute();
    return task;
  }

  /** Scrolls so the row at position starts offset pixels below the top, then checks the top. */
  public void scrollToPositionWithOffset(int position, int offset) {
    linearManager.scrollToPositionWithOffset(position, offset);
    post(new ScrollCheckRunnable(this, position, offset));
  }
}
