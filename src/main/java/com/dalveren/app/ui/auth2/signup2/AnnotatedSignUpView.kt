package com.dalveren.app.ui.auth2.signup2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import com.beeasy.renreren.R
import com.google.android.play.core.splitinstall.testing.n
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.simtelephonymanager.SimTelephonyManager
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener

@SuppressLint("ViewConstructor", "NonConstantResourceId")
class AnnotatedSignUpView(context: Context, bundle: Bundle) :
    SignUpView(context, bundle), HasViews, OnViewChangedListener {
    /**
     * Makes sure the layout is inflated and bound only once, even if onFinishInflate runs again.
     */
    private var viewInflated = false

    private val scope2 = n(4)

    /**
     * n.b is pointed at scope2 only for the n.b(this) call. The previous value is restored right
     * after.
     */
    init {
        val oldScope = n.b
        n.b = scope2
        n.b(this)
        n.b = oldScope
    }

    /**
     * The presenter is registered and given this view before refreshViews. A SIM manager failure
     * is swallowed so the page still refreshes.
     */
    override fun onViewChanged(hasViews: HasViews) {
        scope.onPresenterAttached(presenter)
        presenter.attachView(this)
        ShopeeApplication.getInstance().let {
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
            // The layout is inflated before scope2.a(this) and before super.onFinishInflate.
            inflate(getContext(), R.layout.spp_signup_page_view, this)
            scope2.a(this)
        }
        super.onFinishInflate()
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        return findViewById(id)
    }

}
