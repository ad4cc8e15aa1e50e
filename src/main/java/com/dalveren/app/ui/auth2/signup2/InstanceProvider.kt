/*
 * Returns the presenter's current view on demand, throwing IllegalAccessException when none is
 * attached.
 */
package com.dalveren.app.ui.auth2.signup2

class InstanceProvider(private val holder: SignUpBasePresenter<*>) : () -> BaseLoginSignUpView {
    override fun invoke(): BaseLoginSignUpView {
        val presenter = holder.mView ?: throw IllegalAccessException()
        return presenter
    }
}
