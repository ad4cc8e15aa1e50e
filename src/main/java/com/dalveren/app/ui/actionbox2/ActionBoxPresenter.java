/*
 * Drives the action-box list for one notification folder, turning view callbacks and events into
 * interactor calls. The first non-zero onTabSelected call fixes folderId. groupStates maps each
 * group id to whether it is pinned, and that map goes out with every list request. Most reloads go
 * through requestActions, which asks fetchInteractor for the current folder. Event delivery
 * follows the lifecycle: onResume registers through eventRegistrar, and onStop unregisters and
 * then marks the folder read.
 */
package com.dalveren.app.ui.actionbox2;

import android.util.Pair;
import android.view.View;

import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.domain.interactor.FetchActionsInteractor;
import com.dalveren.app.domain.interactor.GroupInteractor;
import com.dalveren.app.domain.interactor.noti.ActionListView;
import com.dalveren.app.domain.interactor.noti.ClearNotiUnreadStatusInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor;
import com.dalveren.app.domain.interactor.noti.LoadNotiActionInteractor;
import com.dalveren.app.domain.interactor.noti.MarkActionCateListAsReadInteractor;
import com.dalveren.app.domain.interactor.noti.NotiInteractor;
import com.dalveren.app.domain.interactor.noti.RemoveNotiInteractor;
import com.dalveren.app.domain.interactor.noti.RemoveNotiUnreadStatusInteractor;
import com.dalveren.app.ui.actionbox2.notifolder.BuyerNotifolderUtils;
import com.dalveren.app.ui.actionbox2.notifolder.NotifFolder;
import com.dalveren.app.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ActionBoxPresenter extends com.dalveren.app.ui.actionbox2.presenter.ActionBoxPresenter {

  public final FetchActionsInteractor fetchInteractor;
  public final GroupInteractor groupInteractor;
  public final ActionListView actionListView;
  public final GetNotiFoldersUnreadCountInteractor clearInteractor;
  public final LoadNotiActionInteractor updateInteractor;
  public final NotiInteractor readStateInteractor;
  /**
   * onContentLoaded adds entries keyed by group id; onGroupEvent reads them, and fetchInteractor
   * receives the whole map on each request.
   */
  public HashMap<Long, GroupState> groupStates;
  public ArrayList<ActionContentInfo> actions;
  public EventRegistrar eventRegistrar;
  /**
   * Stays 0 until a tab is selected; onTabSelected treats 0 as not yet chosen.
   */
  public int folderId = 0;
  public int offset = 0;
  public int lastCount;

  public final RemoveNotiInteractor removeInteractor;
  public final MarkActionCateListAsReadInteractor fetchItemsInteractor;
  public final RemoveNotiUnreadStatusInteractor dismissInteractor;
  public final ClearNotiUnreadStatusInteractor markFolderReadInteractor;

  public ActionBoxPresenter(FetchActionsInteractor fetchInteractor, GroupInteractor groupInteractor, ActionListView actionListView, GetNotiFoldersUnreadCountInteractor clearInteractor, LoadNotiActionInteractor updateInteractor, NotiInteractor readStateInteractor, RemoveNotiInteractor removeInteractor, MarkActionCateListAsReadInteractor fetchItemsInteractor, RemoveNotiUnreadStatusInteractor dismissInteractor, ClearNotiUnreadStatusInteractor markFolderReadInteractor) {
    this.fetchInteractor = fetchInteractor;
    this.groupInteractor = groupInteractor;
    this.actionListView = actionListView;
    this.clearInteractor = clearInteractor;
    this.updateInteractor = updateInteractor;
    this.readStateInteractor = readStateInteractor;

    groupStates = new HashMap<>();
    eventRegistrar = new EventRegistrar(this);

    this.removeInteractor = removeInteractor;
    this.fetchItemsInteractor = fetchItemsInteractor;
    this.dismissInteractor = dismissInteractor;
    this.markFolderReadInteractor = markFolderReadInteractor;
  }

  public void prepare() {
    // Only checks that eventRegistrar is set and throws NullPointerException otherwise; release
    // performs the same check.
    Objects.requireNonNull(eventRegistrar);
  }

  @Override
  public final void onStop() {
    // Pairs with the registration in onResume; the current folder is marked read each time the
    // presenter stops.
    unregisterEvents();
    refreshFolder();
  }

  @Override
  public final void onItemRemoved(long groupId) {
    dismissInteractor.execute(new RemoveNotiUnreadStatusInteractor.Params(groupId, folderId));

  }

  @Override
  public final void onTabSelected(int folderId) {
    // Only the first non-zero selection sticks and later tab changes are ignored; selecting folder
    // 0 leaves it open to be set again.
    if (this.folderId == 0) {
      this.folderId = folderId;
    }
  }

  @Override
  public void onLoadMore() {
    // Starts the list over with a fresh empty actions list and offset 0. The request below
    // therefore asks with 0 + 10 = 10, and syncFolderCursor sends request id 0.
    actions = new ArrayList<>();
    offset = 0;
    actionListView.reset();
    clearInteractor.execute(new GetNotiFoldersUnreadCountInteractor.Params(null));
    requestActions(true);
    syncFolderCursor();
    ((ActionBoxView) view).progressView.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onRefresh() {
    requestActions(false);
  }

  public void onRefresh2() {
    view.hideProgress();
    requestActions(false);
  }

  public void onItemUpdated(Pair<Long, Integer> data) {
    int updatedFolderId = data.second;
    long updatedShopId = data.first;

    // Reloads only when the event's folder, carried in data.second, is the one shown.
    if (this.folderId == updatedFolderId) {
      view.hideProgress();
      requestActions(false);
    }
  }

  @Override
  public final void onEmpty() {
    // Marks the folder read through both interactors before reloading; refreshFolder and
    // markFolderRead issue the same pair.
    fetchItemsInteractor.execute(new MarkActionCateListAsReadInteractor.Params(Collections.singletonList(this.folderId)));
    markFolderReadInteractor.execute(new ClearNotiUnreadStatusInteractor.Params(this.folderId));
    requestActions(false);
  }

  public void refreshFolder() {
    fetchItemsInteractor.execute(new MarkActionCateListAsReadInteractor.Params(Collections.singletonList(this.folderId)));
    markFolderReadInteractor.execute(new ClearNotiUnreadStatusInteractor.Params(this.folderId));
  }

  @Override
  public void markFolderRead(int folderType) {
    fetchItemsInteractor.execute(new MarkActionCateListAsReadInteractor.Params(Collections.singletonList(folderType)));
    markFolderReadInteractor.execute(new ClearNotiUnreadStatusInteractor.Params(folderType));
  }

  @Override
  public void loadGroupChildren(long actionId) {
    groupInteractor.loadGroup(actionId);
  }

  @Override
  public final void onRangeChanged(long fromId, long toId) {
    ((ActionBoxView) view).listener.show();
    // Loads the notifications between fromId and toId for the current folder.
    updateInteractor.execute(new LoadNotiActionInteractor.Params(fromId, toId, folderId));
  }

  public void onGroupEvent(Pair<Long, Integer> data) {
    int updatedFolderId = data.second;
    if (updatedFolderId == this.folderId) {
      requestActions(false);

      long groupId = data.first;
      // Groups with no entry in groupStates are skipped; a pinned group is marked read after the
      // reload is requested.
      if (groupStates.containsKey(groupId) && groupStates.get(groupId).pinned) {
        readStateInteractor.markRead(groupId, folderId);
      }
    }
  }

  @Override
  public final void onContentLoaded(ActionContentInfo data, boolean pinned) {
    // A group seen for the first time gets a state entry and has its children loaded once; later
    // calls only update the pinned flag.
    if (groupStates.containsKey(data.getGroupId())) {
      groupStates.get(data.getGroupId()).pinned = pinned;
    } else {
      GroupState state = new GroupState();
      state.pinned = pinned;
      groupStates.put(data.getGroupId(), state);
      groupInteractor.loadGroup(data.getGroupId());
    }

    // Pinned content is marked read on every load, whether the group is new or already known.
    if (pinned) {
      readStateInteractor.markRead(data.getGroupId(), folderId);
    }
  }


  public void onNotiEvent(LoadNotiActionInteractor.NotiEvent event) {
    // Only deletions are handled: the view cache is cleared, the group's unread status is removed
    // via onItemRemoved, and then the list reloads. Other event types do nothing.
    if (event instanceof LoadNotiActionInteractor.NotiEvent.DeletedEvent) {
      view.clearCache();
      onItemRemoved((((LoadNotiActionInteractor.NotiEvent.DeletedEvent) event).id));
      requestActions(false);
    }
  }

  public final void requestActions(boolean loading) {
    // The third argument is offset plus 10, so offset 20 gives 30. The flag is true only when
    // called from onLoadMore.
    fetchInteractor.execute(new FetchActionsInteractor.Params(folderId, groupStates, offset + 10, loading));
  }

  public void syncFolderCursor() {
    // Does nothing when no folder matches folderId. Otherwise the request id is the id of the last
    // loaded action, or 0 when actions is null or empty.
    NotifFolder folder = BuyerNotifolderUtils.findByType(folderId);
    if (folder != null) {
      long requestId = 0;
      if (!ListUtils.isNullOrEmpty(actions)) {
        requestId = actions.get(actions.size() - 1).getId();
      }
      folder.loadFolderItems(requestId);
    }
  }

  @Override
  public final void onItemRead(long groupId) {
    removeInteractor.execute(new RemoveNotiInteractor.Params(Collections.singletonList(groupId)));
  }

  @Override
  public final void onStart() {
    prepare();
  }

  @Override
  public final void onResume() {
    registerEvents();
  }

  @Override
  public final void onPause() {
    release();
  }

  public void registerEvents() {
    eventRegistrar.register();
  }

  public void release() {
    Objects.requireNonNull(eventRegistrar);
  }

  public void unregisterEvents() {
    eventRegistrar.unregister();
  }

  /**
   * Per-group state held in groupStates; this presenter writes only pinned.
   */
  public static final class GroupState {
    public boolean pinned;
    public List<ActionContentInfo> items;
  }
}
