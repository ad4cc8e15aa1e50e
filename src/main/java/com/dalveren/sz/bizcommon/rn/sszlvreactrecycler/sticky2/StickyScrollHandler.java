/*
 * Decides on each scroll which row should be pinned at the top and rebuilds the sticky header to
 * show it. It walks the attached children whose tops are at or above stickyTopOffset and takes the
 * stickyPosition of the last one from the adapter's dataSource. It then hides or fills the header
 * and notifies JavaScript through the container's dispatcher when the pinned row changes.
 * lastStickyPosition and lastHeaderType persist across calls, letting it skip repeated work and
 * reuse one view holder per type.
 */
package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.sticky2;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.recycler.ReactRecyclerAdapter;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.recycler.RowItem;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.recycler.RowViewHolder;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.scroll.StickyHeaderChangedEvent;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.sticky.StickyHeaderScrollListener;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.sticky.StickyParallaxHeader;

import java.util.HashMap;

public final class StickyScrollHandler extends RecyclerView.OnScrollListener {

    public final RecyclerView recyclerView;
    public final LinearLayoutManager layoutManager;
    public final ReactRecyclerAdapter adapter;
    public final StickyViewCallback container;

    /**
     * -1 means no header is pinned; both start at -1 so the first real row counts as a change.
     */
    public int lastStickyPosition = -1;
    public int lastHeaderType = -1;

    public StickyParallaxHeader stickyHeader;
    /**
     * One holder per view type, created the first time that type is pinned and reused afterwards.
     */
    public HashMap<Integer, RowViewHolder> viewHolders;
    public int stickyTopOffset = 0;

    public StickyScrollHandler(@NonNull RecyclerView recyclerView, StickyParallaxHeader stickyHeader, StickyViewCallback container, int actionBarHeight) {
        this.recyclerView = recyclerView;
        this.stickyHeader = stickyHeader;
        // These casts require a LinearLayoutManager and ReactRecyclerAdapter already set on the
        // list when the handler is built.
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        this.adapter = (ReactRecyclerAdapter) recyclerView.getAdapter();
        this.container = container;
        this.viewHolders = new HashMap<>();
        this.stickyTopOffset = actionBarHeight;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int sticky = -1;
        boolean hasStickyText = false;
        String stickyText = null;

        final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View firstChild = recyclerView.getChildAt(0);
        // With no attached children there is nothing to measure, and all state stays as it was.
        if (firstChild == null) {
            return;
        }
        final int firstChildTop = firstChild.getTop();
        int i = firstVisibleItemPosition;
        int top = firstChildTop;
        int count = 0;
        // Walk the rows that have scrolled under the offset; the last one decides the sticky header
        while (top <= stickyTopOffset) {
            // Child index count is treated as adapter position i; positions outside dataSource
            // give -1 and null text instead of throwing. Example with offset 56: first visible
            // position 5 at top -20 reads row 5, next child at top 30 reads row 6, third child at
            // top 90 ends the loop, so row 6 decides.
            if (i >= 0 && i < adapter.dataSource.size()) {
                sticky = adapter.dataSource.get(i).stickyPosition;
            } else {
                sticky = -1;
            }
            hasStickyText = i >= 0 && i < adapter.dataSource.size() ? adapter.dataSource.get(i).hasStickyText : false;
            if (i >= 0 && i < adapter.dataSource.size()) {
                stickyText = adapter.dataSource.get(i).stickyText;
            } else {
                stickyText = null;
            }
            // Stops at the last attached child so getChildAt is never asked for a missing index.
            if (++count >= recyclerView.getChildCount()) {
                break;
            }
            top = recyclerView.getChildAt(count).getTop();
            ++i;
        }

        if (dy <= 0 && !recyclerView.canScrollVertically(-1) && sticky != -1) {
            // At the very top of the list no header is pinned
            sticky = -1;
        } else if (lastStickyPosition == sticky && dy != 0) {
            return;
        }

        // A stickyPosition past the item count is treated as none, keeping the adapter lookups
        // below in range.
        if (sticky >= adapter.getItemCount()) {
            sticky = -1;
        }
        // The event fires only on change; clearing sends empty key and title.
        if (sticky != lastStickyPosition && container != null) {
            if (sticky == -1) {
                final StickyLayout layout = (StickyLayout) container;
                layout.eventDispatcher.dispatchEvent(new StickyHeaderChangedEvent(layout.getId(), sticky, "", ""));
            } else {
                final RowItem item = adapter.dataSource.get(sticky);
                final StickyLayout layout = (StickyLayout) container;
                layout.eventDispatcher.dispatchEvent(new StickyHeaderChangedEvent(layout.getId(), sticky, item.key, item.title));
            }
        }

        // Hiding makes the header invisible, disabled and deaf to JS touches, removes its text
        // scroll listener and resets the parallax child's translation so the next show starts
        // unshifted.
        if (sticky == -1) {
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP;
            stickyHeader.setLayoutParams(lp);
            stickyHeader.setFocusable(false);
            stickyHeader.setFocusableInTouchMode(false);
            stickyHeader.setEnabled(false);
            stickyHeader.setVisibility(View.INVISIBLE);
            stickyHeader.setEnableJSTouchEvent(false);
            final StickyParallaxHeader header = stickyHeader;
            final RecyclerView list = this.recyclerView;
            header.linkedTarget = null;
            final StickyHeaderScrollListener scrollListener = header.scrollListener;
            if (scrollListener != null) {
                list.removeOnScrollListener(scrollListener);
                header.scrollListener = null;
            }
            final ViewGroup parallaxContainer = header.parallaxContainer;
            if (parallaxContainer != null) {
                final View parallaxChild = parallaxContainer.getChildAt(0);
                if (parallaxChild != null) {
                    parallaxChild.setTranslationY(0.0F);
                }
                header.parallaxContainer = null;
            }
        } else {
            final int type = adapter.getItemViewType(sticky);
            // Header views are swapped only when the view type changes; the same type keeps its
            // attached row.
            if (type != lastHeaderType) {
                stickyHeader.removeAllViews();
                lastHeaderType = type;
                if (!viewHolders.containsKey(lastHeaderType)) {
                    final RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, type);
                    final View row = holder.itemView;
                    stickyHeader.addView(row);
                    viewHolders.put(type, (RowViewHolder) holder);
                } else {
                    final RecyclerView.ViewHolder holder = viewHolders.get(type);
                    final View row = holder.itemView;
                    stickyHeader.addView(row);
                }
            }
            // Binding runs every time, so a new row of the same type still shows its own data.
            adapter.bindViewHolder(viewHolders.get(lastHeaderType), sticky);

            final StickyParallaxHeader header = stickyHeader;
            final RecyclerView list = this.recyclerView;
            // The previous text listener is always removed first, leaving at most one from this
            // header on the list.
            final StickyHeaderScrollListener scrollListener = header.scrollListener;
            if (scrollListener != null) {
                list.removeOnScrollListener(scrollListener);
                header.scrollListener = null;
            }
            // A new listener is added only when the row flags sticky text and supplies it.
            if (hasStickyText && stickyText != null) {
                header.scrollListener = new StickyHeaderScrollListener(header, stickyText, sticky);
                list.addOnScrollListener(header.scrollListener);
            }
            // Height is fixed to the header's row height and the top margin to the offset, placing
            // it just below the action bar.
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    stickyHeader.getRowHeight()
            );
            lp.gravity = Gravity.TOP;
            lp.topMargin = stickyTopOffset;
            stickyHeader.setLayoutParams(lp);
            stickyHeader.setVisibility(View.VISIBLE);
            stickyHeader.setEnableJSTouchEvent(true);
        }
        // Saved on hide too, so a repeated -1 is not sent again.
        lastStickyPosition = sticky;
    }
}
