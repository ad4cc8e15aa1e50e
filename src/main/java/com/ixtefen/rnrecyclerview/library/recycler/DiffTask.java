/*
 * Computes the difference between the old and new cell lists with DiffUtil on a background thread,
 * then applies it to the adapter on the main thread. onPostExecute does nothing while
 * recyclerView.updatesPending is set. Otherwise it saves the layout manager state, swaps
 * adapter.cells to the new list, and dispatches the insert, remove, move and change notifications.
 * It then restores the saved state. CellDiffCallback matches items by key and treats contents as
 * unchanged only for the same id at the same position.
 */
package com.ixtefen.rnrecyclerview.library.recycler;

import android.os.AsyncTask;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class DiffTask extends AsyncTask<Void, Void, DiffUtil.DiffResult> {
  public final ReactRecyclerView recyclerView;
  public final CellAdapter adapter;
  public List<CellItem> oldCells;
  public List<CellItem> newCells;

  public DiffTask(
      ReactRecyclerView recyclerView,
      CellAdapter adapter,
      List<CellItem> oldCells,
      List<CellItem> newCells) {
    this.recyclerView = recyclerView;
    this.adapter = adapter;
    this.oldCells = oldCells;
    this.newCells = newCells;
  }

  @Override
  public DiffUtil.DiffResult doInBackground(Void... voids) {
    return DiffUtil.calculateDiff(new CellDiffCallback(oldCells, newCells));
  }

  @Override
  public void onPostExecute(DiffUtil.DiffResult diffResult) {
    // The result is dropped, so adapter.cells keeps the old list.
    if (recyclerView.updatesPending) {
      return;
    }
    // Keep the scroll position across the update.
    Parcelable savedState = null;
    final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (layoutManager != null) {
      savedState = layoutManager.onSaveInstanceState();
    }
    // The list must be swapped before dispatch, because the notifications make RecyclerView read
    // counts and bind rows from adapter.cells.
    adapter.cells = newCells;
    diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
    if (savedState != null) {
      recyclerView.getLayoutManager().onRestoreInstanceState(savedState);
    }
  }

  public static final class CellDiffCallback extends DiffUtil.Callback {
    public List<CellItem> oldCells;
    public List<CellItem> newCells;

    public CellDiffCallback(List<CellItem> oldCells, List<CellItem> newCells) {
      this.oldCells = oldCells;
      this.newCells = newCells;
    }

    // Size of the old list.
    @Override
    public int getOldListSize() {
      return oldCells.size();
    }

    // Size of the new list.
    @Override
    public int getNewListSize() {
      return newCells.size();
    }

    // Compares the keys of both cells.
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      return oldCells.get(oldItemPosition).key.equals(newCells.get(newItemPosition).key);
    }

    // Matches only cells with the same non-empty id at the same position.
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      // An empty old id always counts as changed, so such cells rebind on every diff.
      if (TextUtils.isEmpty(oldCells.get(oldItemPosition).id)) {
        return false;
      }
      if (!oldCells.get(oldItemPosition).id.equals(newCells.get(newItemPosition).id)) {
        return false;
      }
      // The same id "a" at old position 2 and new position 3 counts as changed, so the moved cell
      // is also rebound.
      if (oldItemPosition != newItemPosition) {
        return false;
      }
      return true;
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
      // Reaches CellAdapter.onBindViewHolder as the first entry of its payload list.
      return newCells.get(newItemPosition).id;
    }
  }
}
