package com.dalveren.app.ui.actionbox2.presenter;

import com.dalveren.app.domain.interactor.FetchActionsInteractor;
import com.dalveren.app.domain.interactor.GroupInteractor;
import com.dalveren.app.domain.interactor.NotiCountInteractor;
import com.dalveren.app.domain.interactor.noti.ActionListView;
import com.dalveren.app.domain.interactor.noti.ClearNotiUnreadStatusInteractor;
import com.dalveren.app.domain.interactor.noti.GetCategoryFolderPreviewInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor;
import com.dalveren.app.domain.interactor.noti.LoadNotiActionInteractor;
import com.dalveren.app.domain.interactor.noti.MarkActionCateListAsReadInteractor;
import com.dalveren.app.domain.interactor.noti.NotiInteractor;
import com.dalveren.app.domain.interactor.noti.RemoveNotiInteractor;
import com.dalveren.app.domain.interactor.noti.RemoveNotiUnreadStatusInteractor;

import javax.inject.Provider;

/** Builds a NotiFolderPresenter with new interactors on each get(). */
public final class NotiFolderPresenterFactory implements Provider<NotiFolderPresenter> {
    public final Provider<NotiCountInteractor> folderCount;
    public final Provider<FetchActionsInteractor> fetch;
    public final Provider<GroupInteractor> group;
    public final Provider<ActionListView> actionList;
    public final Provider<GetNotiFoldersUnreadCountInteractor> unreadCount;
    public final Provider<LoadNotiActionInteractor> loadAction;
    public final Provider notiInteractor;
    public final Provider<RemoveNotiInteractor> remove;
    public final Provider<MarkActionCateListAsReadInteractor> markCategoriesRead;
    public final Provider<RemoveNotiUnreadStatusInteractor> removeUnread;
    public final Provider<ClearNotiUnreadStatusInteractor> clearUnread;
    public final Provider<GetCategoryFolderPreviewInteractor> folderPreview;

    public NotiFolderPresenterFactory(Provider<NotiCountInteractor> folderCount, Provider<FetchActionsInteractor> fetch,
            Provider<GroupInteractor> group, Provider<ActionListView> actionList,
            Provider<GetNotiFoldersUnreadCountInteractor> unreadCount, Provider<LoadNotiActionInteractor> loadAction,
            Provider notiInteractor, Provider<RemoveNotiInteractor> remove,
            Provider<MarkActionCateListAsReadInteractor> markCategoriesRead,
            Provider<RemoveNotiUnreadStatusInteractor> removeUnread, Provider<ClearNotiUnreadStatusInteractor> clearUnread,
            Provider<GetCategoryFolderPreviewInteractor> folderPreview) {
        this.folderCount = folderCount;
        this.fetch = fetch;
        this.group = group;
        this.actionList = actionList;
        this.unreadCount = unreadCount;
        this.loadAction = loadAction;
        this.notiInteractor = notiInteractor;
        this.remove = remove;
        this.markCategoriesRead = markCategoriesRead;
        this.removeUnread = removeUnread;
        this.clearUnread = clearUnread;
        this.folderPreview = folderPreview;
    }

    @Override
    public NotiFolderPresenter get() {
        return new NotiFolderPresenter(folderCount.get(), fetch.get(), group.get(), actionList.get(), unreadCount.get(),
                loadAction.get(), (NotiInteractor) notiInteractor.get(), remove.get(), markCategoriesRead.get(),
                removeUnread.get(), clearUnread.get(), folderPreview.get());
    }
}
