package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.StringPreference;
import com.dalveren.core.datastore.KeyValueStore;

import org.jetbrains.annotations.NotNull;

/**
 * Session state kept across a login: the page to open once a pending login ends.
 */
public final class SessionStore extends BaseDataStore {

    @NotNull
    public final StringPreference redirectTarget;

    public SessionStore(@NotNull KeyValueStore store) {
        super(store);
        this.redirectTarget = new StringPreference(store, "redirect_target", "");
    }

    public final void saveRedirectTarget(String target) {
        redirectTarget.setValue(target == null ? "" : target);
    }
}
