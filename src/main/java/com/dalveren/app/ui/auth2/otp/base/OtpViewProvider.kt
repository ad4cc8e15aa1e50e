/*
 * Supplies the presenter's mView for the lazy view, and throws IllegalAccessException when mView
 * is null.
 */
package com.dalveren.app.ui.auth2.otp.base

class OtpViewProvider<V>(private val presenter: BaseOtpPresenter<V>) : () -> V where V : BaseOtpView {

    override fun invoke(): V {
        return presenter.mView ?: throw IllegalAccessException()
    }
}
