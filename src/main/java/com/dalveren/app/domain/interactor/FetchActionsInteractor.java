package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.dalveren.app.data.store.ActionBoxStore;
import com.dalveren.app.data.store.NotiStore;
import com.dalveren.app.data.store.noti.NotiBadgeRepository;
import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.domain.interactor.noti.LoadNotiActionInteractor;
import com.dalveren.app.network.http.data.noti.PageResponse;
import com.dalveren.app.ui.actionbox2.ActionBoxPresenter;
import com.dalveren.app.util.NetworkEventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Builds a folder's list from the notifications kept on the device: newest first, only those whose
 * ids the folder still keeps, one row per group (the group's newest) with the group's others as
 * its children, at most count rows. The list is posted as a Result on EVENT.
 */
public final class FetchActionsInteractor extends BaseInteractor {
    public static final String EVENT = "NOTI_ACTIONS_LOADED";

    public final ActionBoxStore actionBoxStore;
    public final NotiBadgeRepository repository;
    public final NotiStore notiStore;
    public volatile Params params;
    private final Queue<Params> pending = new ConcurrentLinkedQueue<>();

    public FetchActionsInteractor(NetworkEventBus eventBus, ActionBoxStore actionBoxStore,
            NotiBadgeRepository repository, NotiStore notiStore) {
        super(eventBus);
        this.actionBoxStore = actionBoxStore;
        this.repository = repository;
        this.notiStore = notiStore;
    }

    @Override
    public String getCategory() {
        return "notification";
    }

    public void execute(Params params) {
        this.params = params;
        pending.add(params);
        execute();
    }

    @Override
    public void run() {
        Params queued = pending.poll();
        Params params = queued != null ? queued : this.params;
        eventBus.postEvent(EVENT, new EventReceiver(new Result(params.folderId,
                buildList(params.folderId, params.count), params.loading)));
    }

    public List<ActionContentInfo> buildList(int folderId, int count) {
        PageResponse page = LoadNotiActionInteractor.storedPages(notiStore).get(String.valueOf(folderId));
        List<ActionContentInfo> rows = new ArrayList<>();
        if (page == null) {
            return rows;
        }
        Set<Long> kept = new HashSet<>(actionBoxStore.getActionIds(folderId));
        List<ActionContentInfo> actions = new ArrayList<>(page.actions);
        Collections.sort(actions, (a, b) -> Long.compare(b.getId(), a.getId()));
        Map<Long, ActionContentInfo> groupHeads = new LinkedHashMap<>();
        for (ActionContentInfo action : actions) {
            if (!kept.contains(action.getId())) {
                continue;
            }
            // Group id 0 is no group: such a notification is a row of its own.
            ActionContentInfo head = action.getGroupId() == 0 ? null : groupHeads.get(action.getGroupId());
            if (head == null) {
                action.getChildren().clear();
                action.setGroupedCount(1);
                if (action.getGroupId() != 0) {
                    groupHeads.put(action.getGroupId(), action);
                }
                if (rows.size() < count) {
                    action.setPosition(rows.size());
                    rows.add(action);
                }
            } else {
                head.getChildren().add(action);
                head.setGroupedCount(head.getGroupedCount() + 1);
            }
        }
        return rows;
    }

    public static final class Params {
        public final int folderId;
        /** The presenter's state of each group, by group id. */
        public final Map<Long, ActionBoxPresenter.GroupState> groupStates;
        public final int count;
        /** True for the first load of the list: what the device kept is shown as the cached list. */
        public final boolean loading;

        public Params(int folderId, Map<Long, ActionBoxPresenter.GroupState> groupStates, int count, boolean loading) {
            this.folderId = folderId;
            this.groupStates = groupStates;
            this.count = count;
            this.loading = loading;
        }
    }

    public static final class Result {
        public final int folderId;
        public final List<ActionContentInfo> items;
        public final boolean fromCache;

        public Result(int folderId, List<ActionContentInfo> items, boolean fromCache) {
            this.folderId = folderId;
            this.items = items;
            this.fromCache = fromCache;
        }
    }
}
