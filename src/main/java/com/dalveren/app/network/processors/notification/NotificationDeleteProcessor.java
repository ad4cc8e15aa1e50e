/*
 * Applies a deletion notification to local notification state. If activity_id is positive, the
 * removal is only announced on the event bus and recorded in the delete cache. Otherwise the group
 * id and action category are derived. For a non-negative group id whose category is a buyer folder
 * type, the action or whole group is removed from the folder, action, group and badge stores. A
 * notiDeletedEvent is then fired with the removed id, and the delete cache records the deletion
 * with the notification's ctime.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.andriod.appkit.eventbus.BusEvents;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.data.store.ActionBoxStore;
import com.dalveren.app.data.store.ActionGroupStore;
import com.dalveren.app.data.store.NotiStore;
import com.dalveren.app.data.store.noti.NotiBadgeRepository;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.domain.data.NotificationCategories;
import com.dalveren.app.domain.interactor.noti.LoadNotiActionInteractor;
import com.dalveren.app.domain.interactor.noti.NotiInteractor;
import com.dalveren.app.ext.ActionCategoryUtils;
import com.dalveren.app.ui.actionbox2.notifolder.BuyerNotifolderUtils;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.arch.network.tcp.processor.NotificationCommandProcessor;
import com.dalveren.protocol.action.Notification;

import dagger.Lazy;

public final class NotificationDeleteProcessor
    implements NotificationCommandProcessor.Handler {

    @Override
    public void handleNotification(Notification obj) {
        NotificationDeleteDependencies dependencies =
            ShopeeApplication.getInstance().appComponent.notificationProcessor();
        
        // activity_id is boxed, so the null check must come first; otherwise the comparison would
        // unbox null.
        if (obj.activity_id != null && obj.activity_id > 0) {
            dependencies.eventBus
                .postEvent("ACTIVITY_REMOVED_SUCCESS", new EventReceiver(obj.activity_id));
            dependencies.deleteCache.activityDeleted(obj.activity_id, obj.ctime);
        } else {
            long groupId = NotificationCategories.toLong(obj.groupid);
            int actionCategory = ActionCategoryUtils.getCategory(obj);

            NotiStore userStore = dependencies.userStoreProvider.get();

            // A negative group id, or a category outside the buyer folder types, leaves every
            // store untouched.
            if (groupId > -1
                && BuyerNotifolderUtils.containsType(actionCategory)) {
                // Only positive group ids are looked up in the folder's parent map. A lookup
                // result of -1 skips the folder update.
                if (groupId > 0) {
                    long folderId = NotificationCategories.toLong(
                        dependencies.folderStore.parentActionMap.getEntry(groupId));
                    if (folderId != -1) {
                        dependencies.folderStore.removeActionId(folderId, actionCategory);
                    }
                }

                if (obj.action_id != null && obj.action_id > 0) {
                    dependencies.actionStore.deleteById(obj.action_id);

                    // The removed and announced id is the group id when it is positive, else the
                    // action id. For example, group 12 with action 40 removes 12, and group 0 with
                    // action 40 removes 40.
                    long removalId;
                    if (groupId > 0) {
                        removalId = groupId;
                    } else {
                        removalId = obj.action_id;
                    }

                    dependencies.notiStore.deleteNotification(removalId, actionCategory, false);

                    // The shared notiDeletedEvent instance has its data overwritten just before
                    // fire, so listeners see the id and category set here.
                    BusEvents.Event deletedEvent = dependencies.eventBus.getInstance().notiDeletedEvent;
                    deletedEvent.data = new LoadNotiActionInteractor.NotiEvent.DeletedEvent(removalId, actionCategory);
                    deletedEvent.fire();

                    if (groupId > 0) {
                        // A positive group is also removed through the interactor, in addition to
                        // the single action.
                        dependencies.deleteInteractor.removeGroup(groupId, actionCategory);
                    }

                    // Both the action and, below, its group are recorded in the cache with the
                    // notification's ctime.
                    dependencies.deleteCache.arDeleted(obj.action_id, obj.ctime);

                    if (obj.groupid > 0) {
                        dependencies.deleteCache.groupDeleted(obj.groupid, obj.ctime);
                    }
                } else {
                    // Without a positive action id the whole group goes. Its id is used for the
                    // badge store, the group store, the fired event and the cache.
                    long removalId = obj.groupid;

                    dependencies.notiStore.deleteNotification(removalId, actionCategory, false);
                    dependencies.groupStore.deleteById(obj.groupid);
                    BusEvents.Event deletedEvent = dependencies.eventBus.getInstance().notiDeletedEvent;
                    deletedEvent.data = new LoadNotiActionInteractor.NotiEvent.DeletedEvent(removalId, actionCategory);
                    deletedEvent.fire();

                    dependencies.deleteCache.groupDeleted(obj.groupid, obj.ctime);
                }
            }
        }
    }

    /**
     * Collaborators supplied by the application component. userStoreProvider is a Dagger Lazy, so
     * its store is created only when get is first called.
     */
    public static final class NotificationDeleteDependencies {

        public final NetworkEventBus eventBus;
        public final ActionContentStore actionStore;
        public final ActionGroupStore groupStore;
        public final ActionRequiredDeleteCache deleteCache;
        public final NotiInteractor deleteInteractor;
        public final Lazy<NotiStore> userStoreProvider;
        public final NotiBadgeRepository notiStore;
        public final ActionBoxStore folderStore;

        public NotificationDeleteDependencies(
            NetworkEventBus eventBus,
            ActionContentStore actionStore,
            ActionGroupStore groupStore,
            ActionRequiredDeleteCache deleteCache,
            NotiInteractor deleteInteractor,
            Lazy<NotiStore> userStoreProvider,
            NotiBadgeRepository notiStore,
            ActionBoxStore folderStore) {
            this.eventBus = eventBus;
            this.actionStore = actionStore;
            this.groupStore = groupStore;
            this.deleteCache = deleteCache;
            this.deleteInteractor = deleteInteractor;
            this.userStoreProvider = userStoreProvider;
            this.notiStore = notiStore;
            this.folderStore = folderStore;
        }
    }
}
