/*
 * Adds a load-more footer to an action list and triggers paging when the user scrolls to its last
 * item. The constructor gives the adapter a footer provider and then listens for scrolls. When the
 * end is reached, it shows the footer's spinner and posts a LoadMoreRunnable 200 ms later, which
 * passes the count to the callback.
 */
package com.dalveren.app.ui.common;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.thread.ThreadManager;
import com.dalveren.app.ui.base.ActionBoxBinder;
import com.dalveren.app.ui.base.BaseListAdapter;
import com.dalveren.app.ui.base.ExpandableActionAdapter;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final RecyclerView recyclerView;
    public LoadMoreCallback callback;
    public int lastItemCount;
    public View progressView;
    public View loadMoreView;

    public LoadMoreScrollListener(RecyclerView recyclerView, ActionBoxBinder actionBoxBinder) {
        this.recyclerView = recyclerView;
        // Called first so loadMoreView and progressView exist before they are hidden below.
        inflateFooter();
        // Each call to this provider inflates a new footer and overwrites both view fields, so
        // they point at the latest footer the adapter asked for.
        BaseListAdapter.FooterViewProvider footerViewProvider = new BaseListAdapter.FooterViewProvider() {
            @Override
            public final View get() {
                return LoadMoreScrollListener.this.inflateFooter();
            }
        };
        ((ExpandableActionAdapter) actionBoxBinder).footerViewProvider = footerViewProvider;
        this.recyclerView.addOnScrollListener(this);
        this.progressView.setVisibility(8);
        this.loadMoreView.setVisibility(8);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only linear layout managers are handled; any other manager never triggers loading.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            int itemCount = linearLayoutManager.getItemCount();
            // Load more once the end of the list is reached, at most once per position
            if (itemCount - lastPosition == 1 && position != 0 && this.lastItemCount != lastPosition) {
                // Example: with 20 items, last visible position 19, first fully visible 5 and
                // lastItemCount 0, loading fires and 19 is stored. Further scrolling that still
                // ends at 19 does nothing. A fully visible position 0 blocks loading, so a list
                // that fits on screen does not page.
                this.lastItemCount = lastPosition;
                this.loadMoreView.setVisibility(0);
                this.progressView.setVisibility(0);
                // The runnable gets itemCount (20 in the example), not the position.
                ThreadManager.getInstance().postDelayed(new LoadMoreRunnable(this, itemCount), 200);
            }
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
    }

    /**
     * 8 is View.GONE, so the footer starts hidden until a load begins.
     */
    public final View inflateFooter() {
        View inflate = LayoutInflater.from(this.recyclerView.getContext()).inflate(R.layout.chat_load_more_layout, this.recyclerView, false);
        this.loadMoreView = inflate;
        this.progressView = inflate.findViewById(R.id.loading);
        this.loadMoreView.setVisibility(8);
        this.progressView.setVisibility(8);
        return this.loadMoreView;
    }

    public interface LoadMoreCallback {
    }
}
