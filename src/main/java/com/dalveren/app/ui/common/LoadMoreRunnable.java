/*
 * Posted by LoadMoreScrollListener to advance paging. It records the item count seen when loading
 * was triggered, moves the presenter's offset forward by 10 and asks it to sync, so an offset of
 * 20 becomes 30.
 */
package com.dalveren.app.ui.common;

import com.dalveren.app.ui.actionbox2.ActionBoxPresenter;

public final class LoadMoreRunnable implements Runnable {
    public final LoadMoreScrollListener owner;
    public final int itemCount;

    public LoadMoreRunnable(LoadMoreScrollListener loadMoreScrollListener, int i) {
        this.owner = loadMoreScrollListener;
        this.itemCount = i;
    }

    @Override
    public final void run() {
        LoadMoreScrollListener.LoadMoreCallback loadMoreCallback = this.owner.callback;
        if (loadMoreCallback != null) {
            int i = this.itemCount;
            // The callback must be an ActionBoxPresenter for this cast to succeed; with no
            // callback nothing happens.
            ActionBoxPresenter presenter = (ActionBoxPresenter) loadMoreCallback;
            presenter.lastCount = i;
            presenter.offset += 10;
            presenter.syncFolderCursor();
        }
    }
}
