package com.dalveren.app.domain.interactor.noti;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.dalveren.app.data.store.ActionBoxStore;
import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.data.store.ActionGroupStore;
import com.dalveren.app.data.store.noti.NotiBadgeRepository;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.NetworkEventBus;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The notification jobs done on the stores alone: marking a group read (its unread marker and
 * badge), syncing a folder's kept ids with the deletions the server pushed, and dropping a group.
 * Each job runs on the "notification" worker, after the interactors queued there before it.
 */
public final class NotiInteractor extends BaseInteractor {
    public final ActionBoxStore actionStore;
    public final ActionGroupStore batchStore;
    public final ActionContentStore folderStore;
    public final ActionRequiredDeleteCache cache;
    public final NotiBadgeRepository countRepository;
    /** The calls not yet run, in call order: each execute() runs the oldest one. */
    public final Queue<Runnable> jobs = new ConcurrentLinkedQueue<>();

    public NotiInteractor(NetworkEventBus eventBus, ActionBoxStore actionStore, ActionGroupStore batchStore,
            ActionContentStore folderStore, ActionRequiredDeleteCache cache, NotiBadgeRepository countRepository) {
        super(eventBus);
        this.actionStore = actionStore;
        this.batchStore = batchStore;
        this.folderStore = folderStore;
        this.cache = cache;
        this.countRepository = countRepository;
    }

    @Override
    public String getCategory() {
        return "notification";
    }

    /** Drops the group's unread marker in the folder and lowers the folder's badge when one was there. */
    public void markRead(long groupId, int folderId) {
        jobs.add(() -> countRepository.deleteNotification(groupId, folderId, true));
        execute();
    }

    /**
     * Goes through up to count of the folder's kept ids below fromId (all when fromId is 0 or less),
     * largest first, dropping those the server deleted; then posts the pair (toId, folder) on
     * LoadNotiActionInteractor.EVENT_UPDATED so that the folder's list is built again.
     */
    public void fetchNotifications(long fromId, int count, int actionType, long toId) {
        jobs.add(() -> {
            List<Long> ids = actionStore.getActionIds(actionType);
            int seen = 0;
            for (Long id : ids) {
                if (seen >= count) {
                    break;
                }
                if (fromId > 0 && id >= fromId) {
                    continue;
                }
                seen++;
                if (cache.deletedActions.containsKey(id)) {
                    actionStore.removeActionId(id, actionType);
                    folderStore.deleteById(id);
                }
            }
            eventBus.postEvent(LoadNotiActionInteractor.EVENT_UPDATED,
                    new EventReceiver(new Pair<>(toId, actionType)));
        });
        execute();
    }

    /** Drops the group from the group table and from the folder's kept ids. */
    public void removeGroup(long groupId, int actionCategory) {
        jobs.add(() -> {
            batchStore.deleteById(groupId);
            actionStore.removeActionId(groupId, actionCategory);
        });
        execute();
    }

    @Override
    public void run() {
        Runnable job = jobs.poll();
        if (job != null) {
            job.run();
        }
    }
}
