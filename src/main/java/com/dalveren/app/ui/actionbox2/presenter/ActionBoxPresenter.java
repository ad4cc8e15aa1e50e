package com.dalveren.app.ui.actionbox2.presenter;

import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.ui.actionbox2.ActionBoxView;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.ui.common.LoadMoreScrollListener;

/**
 * Base of the notification list presenters. ActionBoxView attaches itself, picks its folder with
 * onTabSelected and asks for data; list clicks mark items read and refresh the list.
 */
public abstract class ActionBoxPresenter extends BasePresenter<ActionBoxView>
        implements LoadMoreScrollListener.LoadMoreCallback {

    /** The attached list view; null until attachView runs. */
    public ActionBoxView view;

    /** Id of the action last clicked in the list; 0 until one is. */
    public long selectedActionId;

    @Override
    public void attachView(ActionBoxView view) {
        this.view = view;
        super.attachView(view);
    }

    public abstract void onTabSelected(int folderId);

    /** Reloads the list from its start. */
    public abstract void onLoadMore();

    public abstract void onRefresh();

    public abstract void onItemRemoved(long groupId);

    public abstract void onItemRead(long groupId);

    public abstract void onEmpty();

    /**
     * The user confirmed the list's dialog (everything read): the folder is marked read and
     * reloaded, as when the list runs empty.
     */
    public void onConfirmDialog() {
        onEmpty();
    }

    public abstract void onRangeChanged(long fromId, long toId);

    public abstract void onContentLoaded(ActionContentInfo data, boolean pinned);

    public void onResume() {
    }

    public void onPause() {
    }

    /** The view's refresh: reloads the current items. */
    public void refresh() {
        onRefresh();
    }

    /** The view's load when its tab is shown: reloads the current items. */
    public void loadData() {
        onRefresh();
    }

    /**
     * A clicked item is read: onItemRemoved drops its unread status (the subclass's onItemRead
     * removes the notification itself, so a click must not go there).
     */
    public void markRead(long unreadId) {
        onItemRemoved(unreadId);
    }

    public void selectAction(long actionId) {
        selectedActionId = actionId;
    }

    /** A group row was opened or closed: its unread status is dropped like a clicked row's. */
    public void markGroupRead(long unreadId) {
        markRead(unreadId);
    }

    /** Keeps the group row's state, so that rebuilding the list opens it again. */
    public void setGroupExpanded(ActionContentInfo info, boolean expanded) {
        info.setExpanded(expanded);
    }

    /** Asks for the notifications grouped under the row with this action id. */
    public abstract void loadGroupChildren(long actionId);

    /** Marks every notification of the folder read. */
    public abstract void markFolderRead(int folderType);
}
