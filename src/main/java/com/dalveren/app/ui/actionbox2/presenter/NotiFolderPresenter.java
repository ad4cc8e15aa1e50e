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

/**
 * Presenter of the main notification page (folder type 51): the action list of the folder, plus
 * the folder rows of its header, whose counts and previews are reloaded with the list.
 */
public final class NotiFolderPresenter extends com.dalveren.app.ui.actionbox2.ActionBoxPresenter {
    public final NotiCountInteractor folderCountInteractor;
    public final GetCategoryFolderPreviewInteractor folderPreviewInteractor;

    public NotiFolderPresenter(NotiCountInteractor folderCountInteractor, FetchActionsInteractor fetchInteractor,
            GroupInteractor groupInteractor, ActionListView actionListView,
            GetNotiFoldersUnreadCountInteractor clearInteractor, LoadNotiActionInteractor updateInteractor,
            NotiInteractor readStateInteractor, RemoveNotiInteractor removeInteractor,
            MarkActionCateListAsReadInteractor fetchItemsInteractor, RemoveNotiUnreadStatusInteractor dismissInteractor,
            ClearNotiUnreadStatusInteractor markFolderReadInteractor,
            GetCategoryFolderPreviewInteractor folderPreviewInteractor) {
        super(fetchInteractor, groupInteractor, actionListView, clearInteractor, updateInteractor, readStateInteractor,
                removeInteractor, fetchItemsInteractor, dismissInteractor, markFolderReadInteractor);
        this.folderCountInteractor = folderCountInteractor;
        this.folderPreviewInteractor = folderPreviewInteractor;
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        folderCountInteractor.execute();
        folderPreviewInteractor.execute();
    }
}
