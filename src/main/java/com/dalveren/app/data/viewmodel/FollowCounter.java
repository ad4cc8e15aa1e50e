package com.dalveren.app.data.viewmodel;

import com.dalveren.app.data.store.PreferenceStore;

/**
 * The follow counter of the logged-in user, shared by the home page and React pages. The user
 * components inject its store (FollowCounter_MembersInjector); FollowCounter_ holds the one
 * instance.
 */
public class FollowCounter {
    public PreferenceStore mStore;
}
