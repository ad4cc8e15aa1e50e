/*
 * Feeds a RecyclerView from a list of CellItem, taking each cell's content view from a shared pool
 * grouped by type instead of inflating one. Creating a holder maps the numeric view type to a type
 * name through cellTypes.names, takes the first view in that type's pool and wraps it in a
 * CellContainer. Binding copies the row's data onto a CellView, clears its images when it moves to
 * another row, and dispatches a ScrollEvent. Creating and binding both move the used view to the
 * end of its pool, so the least recently used view stays at the front.
 */
package com.ixtefen.rnrecyclerview.library.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinanetcenter.wcs.android.network.CellTypes;
import com.ixtefen.rnrecyclerview.library.scroll.ScrollEvent;
import com.ixtefen.rnrecyclerview.library.util.ViewCollection;
import com.ixtefen.rnrecyclerview.library.util.ViewPool;
import com.ixtefen.rnrecyclerview.library.util.ViewTreeCollector;
import com.ixtefen.rnrecyclerview.library.view.CellView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class CellAdapter extends RecyclerView.Adapter<ImageViewHolder> {
  public final ViewPool viewPool;
  public final CellTypes cellTypes;
  // DiffTask replaces this whole list, and positions index into it for the item count, the view
  // type and binding.
  public List<CellItem> cells;

  public CellAdapter(ViewPool viewPool, CellTypes cellTypes) {
    this.viewPool = viewPool;
    this.cellTypes = cellTypes;
    this.cells = new ArrayList<>();
  }

  @Override
  public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Requires a name for viewType and a non-empty pool under that name; otherwise the lookup or
    // remove(0) throws.
    final String viewType_key = (String) ((Map) cellTypes.names).get(viewType);
    final List<View> cachePool = (List<View>) ((Map) viewPool.viewsByType).get(viewType_key);
    final View content = cachePool.remove(0);

    // addView throws if the view still has a parent, so it is detached first; views under a
    // RecyclerView are left where they are.
    if (content.getParent() != null && !(content.getParent() instanceof RecyclerView)) {
      ViewGroup oldParentView = (ViewGroup) content.getParent();
      oldParentView.removeView(content);
    }
    // Move the taken view to the end of its pool.
    cachePool.add(content);

    final ViewGroup container = new CellContainer(parent.getContext(), this);
    container.addView(content);

    return new ImageViewHolder(container, content);
  }

  @Override
  public void onBindViewHolder(
      @NonNull ImageViewHolder holder, int position, @NonNull List<Object> payloads) {
    // Both branches end in bindCellView; the payload, when present, is the new cell id set by
    // CellDiffCallback.getChangePayload.
    if (payloads.isEmpty()) {
      bindItem(holder, position);
    } else {
      String payload = (String) payloads.get(0);
      bindCellView(holder, position);
    }
  }

  @Override
  public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
    bindItem(holder, position);
  }

  public void bindItem(@NonNull ImageViewHolder holder, int position) {
    final String cellId = cells.get(position).id;
    bindCellView(holder, position);
  }

  // Only CellView content is bound; other content is left unchanged.
  public void bindCellView(@NonNull ImageViewHolder holder, int position) {
    final View holderContent = holder.content;
    if (holderContent instanceof CellView) {
      final CellView cellView = (CellView) holderContent;
      // Move the bound view to the end of its pool.
      final String cellViewType = cellView.getViewType();
      final List pool = (List) ((Map) viewPool.viewsByType).get(cellViewType);
      if (pool != null && pool.remove(cellView)) {
        pool.add(cellView);
      }
      // innerRowId is the position the view last showed: a view last at row 3 and now bound to row
      // 7 has its old images cleared. The first time this happens the image views under the
      // content are collected into pendingImages, and later binds reuse that list.
      final boolean isDifferentRow = cellView.getInnerRowId() != position;
      if (isDifferentRow) {
        if (holder.pendingImages != null) {
          holder.clearImages();
        } else {
          if (holder.content instanceof ViewGroup) {
            final ViewGroup content = (ViewGroup) holder.content;
            if (content.getChildCount() > 0) {
              final ViewCollection collection = new ViewCollection();
              new ViewTreeCollector(collection).collect(content);
              holder.pendingImages = collection.views;
              holder.clearImages();
            }
          }
        }
      }
      // The event reports the view id, the new row, the item key, the view's cellKey and the item
      // id.
      final CellItem data = cells.get(position);
      cellView.innerRowId = position;
      cellView.props = data.props;
      cellView.viewType = data.viewType;
      cellView.eventEmitter.dispatchEvent(
          ScrollEvent.obtain(
              cellView.getId(),
              cellView.innerRowId, data.key, cellView.cellKey, data.id));
    }
  }

  @Override
  public int getItemCount() {
    return cells.size();
  }

  @Override
  public int getItemViewType(int position) {
    return cells.get(position).type;
  }
}
