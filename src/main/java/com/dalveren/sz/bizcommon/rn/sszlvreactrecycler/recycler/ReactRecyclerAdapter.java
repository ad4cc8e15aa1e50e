/*
 * Adapts a list of RowItem entries to RecyclerView rows, where each holder wraps a RowContainer
 * that hosts a row view taken from a pool grouped by view-type name. RecyclerView reads view types
 * and the count from dataSource and gets empty containers from onCreateViewHolder. Both bind paths
 * lead into attachRowView. On a holder's first bind, that method picks a pooled view and moves it
 * to the end of its pool list. On every bind, it stamps the row's index, key and type onto a
 * RecyclableRowView and dispatches a visibility event. The pool and type map are shared with the
 * owning recycler view, whose cacheChildView adds views to the pool.
 */
package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.splitinstall.testing.h;
import com.dalveren.sz.bizcommon.logger.SzLogger;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.scroll.ItemVisibilityEventFactory;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.util.ViewTypeMap;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.view.RecyclableRowView;
import com.ixtefen.rnrecyclerview.library.util.ViewCollection;
import com.ixtefen.rnrecyclerview.library.util.ViewTreeCollector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ReactRecyclerAdapter extends RecyclerView.Adapter<RowViewHolder> {
    /**
     * Public and not final, so the list in use can be swapped; every position RecyclerView passes
     * is used directly as an index into it.
     */
    public List<RowItem> dataSource;
    public final h viewPool;
    public final ViewTypeMap viewTypeMap;

    public ReactRecyclerAdapter(h viewPool, ViewTypeMap viewTypeMap, SszLvReactRecyclerView sszLvReactRecyclerView) {
        this.viewPool = viewPool;
        this.viewTypeMap = viewTypeMap;
        this.dataSource = new ArrayList<>();
    }

    @Override
    final public int getItemViewType(int rowIndex) {
        // The integer type is taken as stored on the RowItem; attachRowView maps it back to a name
        // through viewTypeMap.typeNames.
        return dataSource.get(rowIndex).itemViewType;
    }

    @Override
    final public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder starts with an empty container; its row view is attached on the first bind,
        // not here.
        RowContainer container = new RowContainer(parent.getContext(), this);
        RowViewHolder viewHolder = new RowViewHolder(container);
        SzLogger.e("ReactRecyclerAdapter", "onCreateViewHolder " + viewHolder.hashCode());
        return viewHolder;
    }

    @Override
    final public void onBindViewHolder(@NonNull RowViewHolder holder, int position, @NonNull List payloads) {
        // An empty payload list means a full bind; with a payload, attachRowView still runs, so
        // both paths do the same attach-and-stamp work.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            String operation = (String) payloads.get(0);
            attachRowView(holder, position);
        }
    }

    @Override
    final public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        RowItem rowItem = dataSource.get(position);
        String payload = rowItem.payload;
        attachRowView(holder, position);
        SzLogger.e("ReactRecyclerAdapter", "onBindViewHolder " + holder.hashCode() + " position " + position);
    }

    @Override
    final public int getItemCount() {
        return dataSource.size();
    }

    /**
     * On a first bind, a pooled view whose initRowIndex equals the position wins, else the first
     * view with a negative initRowIndex, else the list's first element. With init indexes [3, -1,
     * 5], position 5 takes the third view and resets it to -1, while position 7 takes the second
     * view.
     */
    public final void attachRowView(@NonNull RowViewHolder holder, int position) {
        if (holder.rowView == null) { // create row instance
            // The pool must hold a non-empty list for this type name: the loop iterates it and the
            // fallback reads element 0.
            String recycledViewType = (String) viewTypeMap.typeNames.get(holder.getItemViewType());
            List<View> recycledViews = (List<View>) ((Map) viewPool.a).get(recycledViewType);

            View attachedView;
            //寻找之前绑定过的rowView，只能一个个进行比较
            View targetRecycledView = null;
            View goodRecycledView = null;
            for (View recycledView : recycledViews) {
                if (recycledView instanceof RecyclableRowView) {
                    RecyclableRowView recyclableRowView = (RecyclableRowView) recycledView;
                    if (recyclableRowView.getInitRowIndex() == position) { // 找到了之前绑定过的同位置的rowView
                        targetRecycledView = recycledView;
                        // Setting -1 releases the view from its reserved position, so later
                        // searches treat it as a free candidate.
                        recyclableRowView.setInitRowIndex(-1);
                        break;
                    } else if (recyclableRowView.getInitRowIndex() < 0 && goodRecycledView == null) {
                        // better choice
                        goodRecycledView = recycledView;
                    }
                }
            }
            if (targetRecycledView == null) {
                if (goodRecycledView == null) { // 其他随便
                    goodRecycledView = recycledViews.get(0);
                }
                attachedView = goodRecycledView;
            } else { // 找到了之前绑定过的同位置的rowView
                attachedView = targetRecycledView;
            }

            // 将 attachedView 移到列表末尾
            recycledViews.remove(attachedView);
            // The search scans from the front and falls back to element 0, so pushing the chosen
            // view to the back makes the least recently attached view the next fallback.
            recycledViews.add(attachedView);

            // addView rejects a child that already has a parent, so a view held by another
            // container is detached first; a view whose parent is a RecyclerView is left as is.
            if (attachedView.getParent() != null && !(attachedView.getParent() instanceof RecyclerView)) {
                // detach from old parent
                ((ViewGroup) attachedView.getParent()).removeView(attachedView);
            }
            ((ViewGroup) holder.itemView).addView(attachedView);
            // Once recorded on the holder, later binds of this holder skip the search and keep the
            // same view.
            holder.rowView = attachedView;
        }

        if (holder.rowView instanceof RecyclableRowView) {
            RecyclableRowView recyclableRowView = (RecyclableRowView) holder.rowView;
            // The same move-to-back is repeated on every bind using the view's own type name; if
            // the view is not in that list, remove returns false and nothing is re-added.
            List<View> reactRecycledViews = (List<View>) ((Map) viewPool.a).get(recyclableRowView.getViewType());
            if (reactRecycledViews != null && reactRecycledViews.remove(recyclableRowView)) {
                reactRecycledViews.add(recyclableRowView);
            }
            // On reuse, children collected earlier are restored; if none were collected and the
            // row has children, its view tree is collected once and kept on the holder for later
            // reuses.
            if (recyclableRowView.getInnerRowId() != position) { // 复用
                if (holder.collectedViews != null) {
                    holder.restoreChildren();
                } else if (holder.rowView instanceof ViewGroup) {
                    ViewGroup parentView = (ViewGroup) holder.rowView;
                    if (parentView.getChildCount() > 0) {
                        ViewCollection collector = new ViewCollection();
                        new ViewTreeCollector(collector).collect(parentView);
                        holder.collectedViews = collector.views;
                        holder.restoreChildren();
                    }
                }
            }
            // Stamping index, key and type before dispatch means the event reports this position,
            // along with the RowItem's rowId and payload and the view's innerRowId.
            RowItem rowItem = dataSource.get(position);
            recyclableRowView.rowIndex = position;
            recyclableRowView.rowKey = rowItem.rowKey;
            recyclableRowView.viewType = rowItem.viewType;
            recyclableRowView.eventDispatcher.dispatchEvent(
                    ItemVisibilityEventFactory.create(recyclableRowView.getId(), recyclableRowView.rowIndex,
                            rowItem.rowId, recyclableRowView.innerRowId, rowItem.payload));

            ViewGroup parent = (ViewGroup) recyclableRowView.getParent();
        }
    }

}
