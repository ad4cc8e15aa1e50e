/*
 * Presenter for RelinkController views that holds an AuthInteractor and a SignUpListener flow
 * controller; onStart and onStop do nothing.
 */
package com.dalveren.app.ui.auth2.signup

import com.dalveren.app.domain.interactor.AuthInteractor
import com.dalveren.app.ui.auth2.signup.relink.RelinkController
import com.dalveren.app.ui.base.BasePresenter

class SignUpPresenter(val interactor: AuthInteractor) : BasePresenter<RelinkController>() {

    lateinit var flowController: SignUpListener

    /**
     * The first read returns the attached mView or throws IllegalAccessException when none is
     * attached; lazy then caches that result for good.
     */
    val lazyRelinkController: Lazy<RelinkController?> = lazy(RelinkFetcher())

    private inner class RelinkFetcher : Function0<RelinkController?> {
        override fun invoke(): RelinkController? {
            return mView ?: throw IllegalAccessException()
        }
    }

    override fun onStart() {
    }

    override fun onStop() {
    }
}
