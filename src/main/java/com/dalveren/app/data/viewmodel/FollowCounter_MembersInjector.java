package com.dalveren.app.data.viewmodel;

import com.dalveren.app.data.store.PreferenceStore;

/** Sets the store that a user component hands to the follow counter. */
public final class FollowCounter_MembersInjector {
    private FollowCounter_MembersInjector() {
    }

    public static void injectMStore(FollowCounter counter, PreferenceStore store) {
        counter.mStore = store;
    }
}
