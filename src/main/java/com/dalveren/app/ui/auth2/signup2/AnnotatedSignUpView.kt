/*
 * Subclass of SignUpView that inflates the sign-up layout into itself on the first onFinishInflate
 * and then uses a private OnViewChangedNotifier to call back into onViewChanged. That callback
 * attaches the presenter, starts SIM telephony setup and runs refreshViews. The listener is
 * registered on the notifier while the view is being constructed. The order is therefore:
 * construct, inflate, notify, and then the parent's onFinishInflate.
 */
package com.dalveren.app.ui.auth2.signup2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import com.beeasy.renreren.R
import org.androidannotations.api.view.OnViewChangedNotifier
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.simtelephonymanager.SimTelephonyManager
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener

@SuppressLint("ViewConstructor", "NonConstantResourceId")
class AnnotatedSignUpView(context: Context, bundle: Bundle) :
    SignUpView(context, bundle), HasViews, OnViewChangedListener {
    /**
     * Guards against inflating the layout a second time if onFinishInflate runs again; later calls
     * only reach super.
     */
    private var viewInflated = false

    private val scope2 = OnViewChangedNotifier()

    /**
     * The current notifier is pointed at scope2 only for the registration call. The previous value
     * is restored right after.
     */
    init {
        // replaceNotifier returns the notifier that was current before, which is what gets put
        // back two lines down.
        val oldScope = OnViewChangedNotifier.replaceNotifier(scope2)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(oldScope)
    }

    /**
     * Runs once the layout exists. The scope gets the presenter first, the presenter then attaches
     * this view, and only then do refreshViews fetch terms and wire the views.
     */
    override fun onViewChanged(hasViews: HasViews) {
        scope.onPresenterAttached(presenter)
        presenter.attachView(this)
        ShopeeApplication.getInstance().let {
            // Any Throwable from SIM setup is caught here, so refreshViews still runs.
            try {
                SimTelephonyManager.getInstance(it).initialize()
            } catch (e: Throwable) {
            }
        }
        refreshViews()
    }

    public override fun onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true
            // The layout is inflated before scope2.notifyViewChanged(this) and before
            // super.onFinishInflate.
            inflate(getContext(), R.layout.spp_signup_page_view, this)
            scope2.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    /**
     * Lookups go straight to this view's own hierarchy, which holds the inflated page.
     */
    override fun <T : View> internalFindViewById(id: Int): T? {
        return findViewById(id)
    }

}
