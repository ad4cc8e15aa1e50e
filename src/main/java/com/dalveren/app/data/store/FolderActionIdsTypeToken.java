/*
 * Gives Gson the SortedSet<Long> type for the folder sets built in the ActionBoxStore constructor.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;

import java.util.SortedSet;

class FolderActionIdsTypeToken extends TypeToken<SortedSet<Long>> {
    public FolderActionIdsTypeToken() {
    }
}
