package com.dalveren.app.network.processors.login.usecase;

import com.dalveren.app.appuser.AppUserComponent;

/**
 * Injects the login observables' members from the user component; DaggerLoginObservableComponent
 * implements it.
 */
public interface LoginObservableComponent {

    void inject(SwitchAccountLoginObservable observable);

    interface Factory {
        LoginObservableComponent create(AppUserComponent userComponent);
    }
}
