/*
 * Base layout for sign-up screens: a vertical LinearLayout that holds a UserData, injects itself
 * from the host's LoginComponent on construction, and memoizes findViewById lookups by id. It
 * forwards most ILoginSignUpView callbacks to the interface defaults and finishes its activity
 * when a dialog is dismissed.
 */
package com.dalveren.app.ui.auth2.signup

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.v0
import com.beeasy.renreren.R
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.network.processors.data.ProcessorResponse
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.ILoginSignUpView
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.AlbumInfoHolder

open class SignUpView(context: Context, val userData: UserData) : LinearLayout(context), ILoginSignUpView {

    lateinit var presenter: SignUpPresenter

    override lateinit var navigator: Navigator

    lateinit var scope: AlbumInfoHolder

    open fun getPageType(): String {
        return ""
    }

    override var mAnimatedLoading: View? = null

    override var mLoadingTimeoutRunnable: Runnable? = null

    override val fromSource: String?
        get() = super.fromSource

    override fun resetLoading() {
        super.resetLoading()
    }

    /**
     * onDialogDismissed reads this, so it must be assigned before any dialog is dismissed, or the
     * read throws.
     */
    override lateinit var activity: Activity

    val viewCache = mutableMapOf<Int, View?>()

    /**
     * The host context must be a ComponentProvider whose component is a LoginComponent; any other
     * context makes these casts throw during construction.
     */
    init {
        ((context as ComponentProvider).getComponent() as LoginComponent).inject(this)

        this.orientation = VERTICAL
        this.setBackgroundColor(androidx.appcompat.g.j(R.color.white))
    }

    /**
     * Example: the first call for an id searches the tree and stores the view, and the next call
     * returns the stored view. A missing id stores nothing, so each call for it searches again.
     */
    fun findViewCached(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    override fun onViewDestroyed() {
        super.onViewDestroyed()
    }

    override fun showErrorMessage(message: String?, retryPossible: Boolean) {
        super.showErrorMessage(message, retryPossible)
    }

    override fun showToast(message: String?) {
        v0.o(message)
    }

    override fun showErrorDialog(message: String?, isCritical: Boolean) {
        super.showErrorDialog(message, isCritical)
    }

    override fun onDialogDismissed() {
        activity?.finish()
    }

    override fun onLoginFailure(response: ProcessorResponse) {
        super.onLoginFailure(response)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
