package com.dalveren.app.ui.auth2.signup.relink

import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.ui.auth2.ILoginSignUpView

/**
 * The relink page ("is this your account?") of the sign-up flow. Loading, errors and dialogs go
 * through the log-in/sign-up view defaults.
 */
interface RelinkController : ILoginSignUpView {

    fun enableLoginButton()

    fun showAdditionalIdentificationPopup(data: UserData)

    /**
     * The account's data has arrived, so the user may log in to it.
     */
    fun onUserDataReady(userData: UserData) = enableLoginButton()

    override fun onDialogDismissed() = finishActivity()
}
