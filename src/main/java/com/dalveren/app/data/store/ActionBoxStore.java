/*
 * Keeps persisted action-id data for the action box on top of a key-value store: sets of ids per
 * folder, plus maps of last action ids, probes and parent actions. The constructor builds one
 * sorted-set store for each notification folder whose action type passes containsType. Each of
 * these sets is backed by a JSON preference keyed by the folder's tracking name plus "v2". Any
 * other action type gets its set on first request through getActionIdSet. Every set is ordered by
 * Collections.reverseOrder, so ids come out largest first. getActionIds and removeActionId both go
 * through getActionIdSet.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.ui.actionbox2.notifolder.BuyerNotifolderUtils;
import com.dalveren.app.ui.actionbox2.notifolder.NotifFolder;
import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.JsonPreference;
import com.dalveren.app.util.datastore.MapPreference;
import com.dalveren.app.util.datastore.SortedSetStore;
import com.dalveren.core.datastore.KeyValueStore;

import java.util.Collections;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.EmptyList;

public final class ActionBoxStore extends BaseDataStore {
    public MapPreference<Integer, Long> lastActionIdMap;
    public MapPreference<Long, Long> parentActionMap;
    public MapPreference<Integer, Long> probeMap;
    /**
     * Keyed by action type; filled for known folders in the constructor and for any other type
     * lazily in getActionIdSet.
     */
    public final ConcurrentHashMap<Integer, SortedSetStore<Long>> actionIdsByFolder;

    public ActionBoxStore(KeyValueStore keyValueStore) {
        super(keyValueStore);
        this.probeMap = new MapPreference<>(keyValueStore, "ab_probe_map", new ProbeMapTypeToken());
        this.lastActionIdMap = new MapPreference<>(keyValueStore, "ab_last_action_id_map", new LastActionIdMapTypeToken());
        this.actionIdsByFolder = new ConcurrentHashMap<>();
        for (NotifFolder notifFolder : BuyerNotifolderUtils.notifications) {
            if (BuyerNotifolderUtils.containsType(notifFolder.getActionType())) {
                this.actionIdsByFolder.put(notifFolder.getActionType(), new SortedSetStore(new JsonPreference(keyValueStore, notifFolder.getTrackingName() + "v2", "[]", new FolderActionIdsTypeToken()), Collections.reverseOrder()));
            }
        }
        this.parentActionMap = new MapPreference<>(keyValueStore, "parent_action_map", new ParentActionMapTypeToken());
    }

    /**
     * Returns the folder's ids in descending order, taken from the cached set. If nothing is
     * cached yet, it first fills the set from the stored preference. When the set is still absent
     * after that load, it returns an empty list.
     */
    public final List<Long> getActionIds(int i) {
        SortedSetStore<Long> actionIdSet = getActionIdSet(i);
        if (actionIdSet != null) {
            SortedSet<Long> cached = actionIdSet.getCached();
            List list;
            if (cached != null) {
                list = kotlin.collections.CollectionsKt.toList(cached);
            } else {
                // Nothing cached yet: load the set from the stored preference.
                actionIdSet.store(actionIdSet.getStore().getValue(), true);
                SortedSet<Long> loaded = actionIdSet.getCached();
                if (loaded != null) {
                    list = kotlin.collections.CollectionsKt.toList(loaded);
                    if (list != null) {
                        return list;
                    }
                }
                list = EmptyList.INSTANCE;
            }
            return list;
        }
        return Collections.emptyList();
    }

    /**
     * Creates and registers a set for an unseen action type before reading it back, so the map
     * lookup then finds an entry. For example, i = 7 gives the preference key "action_store_7v2"
     * with stored default "{}".
     */
    public final SortedSetStore<Long> getActionIdSet(int i) {
        if (!this.actionIdsByFolder.containsKey(Integer.valueOf(i))) {
            this.actionIdsByFolder.put(Integer.valueOf(i), new SortedSetStore(new JsonPreference(this.mDataStore, "action_store_" + i + "v2", "{}", new ActionStoreIdsTypeToken()), Collections.reverseOrder()));
        }
        return this.actionIdsByFolder.get(Integer.valueOf(i));
    }

    /**
     * Loads the set if needed, drops the id and writes the set back. An id that is not present
     * leaves the contents unchanged, but the set is still stored.
     */
    public final void removeActionId(Long l, int i) {
        SortedSetStore<Long> actionIdSet = getActionIdSet(i);
        if (actionIdSet != null) {
            SortedSet<Long> ids = actionIdSet.getOrLoad();
            ids.remove(l);
            actionIdSet.store(ids, false);
        }
    }

    /**
     * Replaces any probe value already recorded for the same action type.
     */
    public final void putProbe(int i, long j) {
        this.probeMap.putEntry(Integer.valueOf(i), Long.valueOf(j));
    }
}
