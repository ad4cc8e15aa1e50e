/*
 * Gives Gson the SortedSet<Long> type for the sets that getActionIdSet creates lazily.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;

import java.util.SortedSet;

class ActionStoreIdsTypeToken extends TypeToken<SortedSet<Long>> {
    public ActionStoreIdsTypeToken() {
    }
}
