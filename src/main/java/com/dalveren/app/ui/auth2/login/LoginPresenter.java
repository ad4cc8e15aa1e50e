/*
 * Subscribes its event registrar and phone-number validator to the bus in onStart and removes both
 * in onStop, so neither handles events while the presenter is stopped.
 */
package com.dalveren.app.ui.auth2.login;

import org.jetbrains.annotations.NotNull;

public final class LoginPresenter extends BaseLoginPresenter<PhoneLoginView> {

    @NotNull
    public final PhoneNumberValidator phoneNumberValidator = new PhoneNumberValidator(this);

    /**
     * PhoneNumberValidator reads this on each CHECK_NUMBER_VALID event and resets it to false
     * after acting on it.
     */
    public boolean pendingPhoneCheck;

    @Override
    public final void onStart() {
        eventRegistrar.register();
        phoneNumberValidator.register();
    }

    @Override
    public final void onStop() {
        eventRegistrar.unregister();
        phoneNumberValidator.unregister();
    }
}
