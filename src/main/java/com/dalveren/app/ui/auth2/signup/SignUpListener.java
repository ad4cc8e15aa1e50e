/*
 * Reports to a sign-up flow that an account was found or that the primary action was taken.
 */
package com.dalveren.app.ui.auth2.signup;

import org.jetbrains.annotations.NotNull;

public interface SignUpListener {
    void onAccountFound(@NotNull SignUpPresenter signUpPresenter);

    void onPrimaryAction();
}
