/*
 * Provides the SPP log-in page as a `ConstraintLayout` that also acts as the login sign-up view.
 * Its dependencies are injected from the hosting context's component during construction. The
 * bundle it is given is forwarded as extras when it opens the SMS log-in screen. Most lifecycle
 * and error overrides defer to the interface defaults; `onStart` and `dismissLoading` do nothing.
 */
package com.dalveren.app.ui.auth2.login.spp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.v0
import com.renreren.login.ui.activity.ClickDispatcher2
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.network.processors.data.ProcessorResponse
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.ILoginSignUpView
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.base.BaseViewLifecycle
import com.dalveren.app.util.ClickableSpanFormatter
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.Navigator

open class SppLoginView(context: Context, private val bundle: Bundle) :
    ILoginSignUpView, ConstraintLayout(context), BaseViewLifecycle {

    /**
     * Lateinit with no assignment in this class; reading `navigator` or `activity` before they are
     * set throws UninitializedPropertyAccessException.
     */
    override lateinit var navigator: Navigator
    override lateinit var activity: Activity
    override var mAnimatedLoading: View? = null

    override var mLoadingTimeoutRunnable: Runnable? = null

    /** The "already have an account" link: opens the SMS log-in. */
    @JvmField
    val loginTipsClickListener: ClickableSpanFormatter = ClickableSpanFormatter(ClickDispatcher2(this, 2))

    /** Views found by id, kept so each is looked up once. */
    @JvmField
    val extraParams = LinkedHashMap<Int, View>()

    init {
        ((context as ComponentProvider).getComponent() as LoginComponent).inject(this)
    }

    final override fun onStart() {}

    fun openSmsLogin() {
        // The flow is started before the screen opens, so events recorded on the SMS screen fall
        // under it.
        FlowTracker.startFlowWithType("sms_login_unified","0")
        // The bundle is copied into a bare intent, and that intent's extras are then copied into
        // the explicit one. `LoginActivity_` therefore receives the same keys as `getBundle()`.
        val intent = Intent().apply {
            putExtras(getBundle())
        }
        val activity = activity
        // A negative request code means Android delivers no result back to this activity.
        activity.startActivityForResult(
            Intent(activity, LoginActivity_::class.java).apply {
                putExtras(intent)
            },
            -1,
            null
        )
    }

    final override fun showErrorMessage(message: String?, shouldNavigateBackSource: Boolean) {
        super.showErrorMessage(message, shouldNavigateBackSource)
    }

    final override fun onLoginFailure(error: ProcessorResponse) {
        super.onLoginFailure(error)
    }

    /**
     * Deliberately empty, so dismissing loading has no effect on this view.
     */
    final override fun dismissLoading() {
    }

    final override fun resetLoading() {
        super.resetLoading()
    }

    final override fun onDestroy() {
        // Releases the span formatter without calling a super implementation.
        loginTipsClickListener.clear()
    }

    final override fun onViewDestroyed() {
        super.onViewDestroyed()
    }

    final override fun showErrorDialog(str: String?, z: Boolean) {
        super.showErrorDialog(str, z)
    }

    final override fun showToast(toast: String?) {
        v0.o(toast)
    }

    final override fun onDialogDismissed() {
        // Dismissing any dialog closes the hosting activity.
        activity.finish()
    }

    /**
     * Open so a subclass can change which extras `openSmsLogin` passes on.
     */
    open fun getBundle(): Bundle {
        return bundle
    }

    open fun getPageType(): String {
        return "SppLogin"
    }
}
