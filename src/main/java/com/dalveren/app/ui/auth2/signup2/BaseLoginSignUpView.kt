/*
 * Base class for the sign-up and login page views: a white, vertical LinearLayout carrying the
 * shared ILoginSignUpView and BaseViewLifecycle members. Data loading, refreshing, readiness, page
 * type, phone number and presenter are left to subclasses. activity and scope are field-injected.
 * The lifecycle hooks onResume, onPause and onDestroy do nothing.
 */
package com.dalveren.app.ui.auth2.signup2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.g
import androidx.core.view.v0
import com.beeasy.renreren.R
import com.dalveren.app.network.processors.data.ProcessorResponse
import com.dalveren.app.ui.auth2.ILoginSignUpView
import com.dalveren.app.ui.base.BaseViewLifecycle
import com.dalveren.app.util.AlbumInfoHolder
import com.dalveren.app.util.Navigator
import javax.inject.Inject

@SuppressLint("ViewConstructor")
abstract class BaseLoginSignUpView(context: Context) : LinearLayout(context),
    BaseViewLifecycle, ILoginSignUpView {

    @Inject
    override lateinit var activity: Activity

    @Inject
    lateinit var scope: AlbumInfoHolder

    override lateinit var navigator: Navigator
    override var mAnimatedLoading: View? = null
    override var mLoadingTimeoutRunnable: Runnable? = null

    /**
     * 标记当前手机号是否改变了
     * **/
    var userTextChanged = true

    init {
        orientation = VERTICAL
        setBackgroundColor(g.j(R.color.white))
    }

    override val fromSource
        get() = super.fromSource

    override fun onResume() {

    }

    abstract fun onLoadData()

    abstract fun onRefresh()

    abstract fun onViewReady()

    override fun resetLoading() {
        super.resetLoading()
    }

    override fun onViewDestroyed() {
        super.onViewDestroyed()
    }

    override fun showToast(message: String?) {
        v0.o(message)
    }

    override fun showErrorMessage(msg: String?, removePassword: Boolean) {
        super.showErrorMessage(msg, removePassword)
    }

    abstract val pageType: String

    override fun onDestroy() {

    }

    override fun onPause() {

    }

    abstract val phoneNumberValue: String
    abstract val presenter: SignUpBasePresenter<*>

    /**
     * Dismissing any dialog closes the hosting activity and with it this page.
     */
    override fun onDialogDismissed() {
        activity.finish()
    }

    override fun showErrorDialog(errString: String?, needResetPin: Boolean) {
        super.showErrorDialog(errString, needResetPin)
    }

    override fun onLoginFailure(response: ProcessorResponse) {
        super.onLoginFailure(response)
    }

}
