/*
 * Sign-up presenter for SignUpView that holds the SignUpInteractor passed in. Event registration
 * comes from SignUpBasePresenter.
 */
package com.dalveren.app.ui.auth2.signup2;

import com.dalveren.app.domain.interactor.SignUpInteractor;
import com.dalveren.app.util.NetworkEventBus;

import org.jetbrains.annotations.NotNull;

public final class SignUpDataPresenter extends SignUpBasePresenter<SignUpView> {

    @NotNull
    public final SignUpInteractor interactor;

    public SignUpDataPresenter(@NotNull NetworkEventBus networkEventBus, @NotNull SignUpInteractor signUpInteractor) {
        this.interactor = signUpInteractor;
    }
}
