/*
 * JSON list preference fixed to the pending_notification_list key, with an empty array as its
 * default; the TypeToken sets the element type.
 */
package com.dalveren.app.util.datastore;

import com.google.gson.reflect.TypeToken;
import com.dalveren.core.datastore.KeyValueStore;

import java.util.List;

public final class PendingNotificationListPreference<T>
        extends JsonPreference<List<T>> {

    public PendingNotificationListPreference(KeyValueStore store,TypeToken typeToken) {
        super(store, "pending_notification_list", "[]", typeToken);
    }
}
