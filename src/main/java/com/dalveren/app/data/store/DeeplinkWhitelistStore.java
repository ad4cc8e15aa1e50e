package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.JsonPreference;
import com.dalveren.core.datastore.KeyValueStore;

import java.util.List;

/**
 * The hosts deep links may open, stored as a JSON list of rules: an exact host or a "*." wildcard
 * for its subdomains. An unset key reads as an empty list.
 */
public final class DeeplinkWhitelistStore extends BaseDataStore {

    public final JsonPreference<List<String>> whiteList;

    public DeeplinkWhitelistStore(KeyValueStore keyValueStore) {
        super(keyValueStore);
        this.whiteList = new JsonPreference<>(keyValueStore, "white_list", "[]", new StringListTypeToken());
    }
}
