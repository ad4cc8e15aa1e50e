/*
 * Keeps a persisted list of recent notification ids, capped at the 20 most recent.
 * setLastNotification appends an id to a copy of the stored list and hands the copy to
 * saveRecentItems. saveRecentItems resets the preference to an empty list and then writes back at
 * most the last 20 entries. A null id clears the list instead.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.JsonPreference;
import com.dalveren.app.util.datastore.PendingNotificationListPreference;
import com.dalveren.core.datastore.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

public final class RecentListStore extends BaseDataStore {
    public PendingNotificationListPreference<String> recentItems;

    public RecentListStore(KeyValueStore keyValueStore) {
        super(keyValueStore);
        AppLogger.log("preference:" + keyValueStore + " preference as String:" + keyValueStore.toString());
        this.recentItems = new PendingNotificationListPreference<>(keyValueStore, new StringListTypeToken());
    }

    /**
     * Records the last notification: its id ends the recent list (the oldest beyond 20 dropped),
     * and null clears the list, as when the user has seen them all.
     */
    public final void setLastNotification(String id) {
        if (id == null) {
            this.recentItems.setValue(new ArrayList<>());
            return;
        }
        // The copy keeps the items in hand while saveRecentItems resets the preference before
        // reading it again.
        List<String> items = new ArrayList<>((List<String>) this.recentItems.getValue());
        items.add(id);
        saveRecentItems(items);
    }

    /**
     * A null or empty list leaves the preference holding only the empty list written by the reset.
     */
    public final void saveRecentItems(List<String> list) {
        this.recentItems.setValue(new ArrayList<>());
        if (list != null && !list.isEmpty()) {
            if (list.size() <= 20) {
                JsonPreference jsonPreference = this.recentItems;
                List list2 = (List) jsonPreference.getValue();
                list2.addAll(list);
                jsonPreference.setValue(list2);
                return;
            }
            // Keep only the last 20 entries.
            List subList = list.subList(list.size() - 20, list.size());
            JsonPreference jsonPreference2 = this.recentItems;
            List list3 = (List) jsonPreference2.getValue();
            list3.addAll(subList);
            jsonPreference2.setValue(list3);
        }
    }
}
