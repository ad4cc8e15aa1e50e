/*
 * Turns a payments authentication intent into an in-app redirect. The request extra and an
 * optional association id become a route, which is URL-encoded into a home URL. That URL is stored
 * in RedirectHandler and also passed to the home screen. onCreate shows a white screen with a
 * centered loading view before handling the intent, and onNewIntent runs the same handling again.
 * The companion instance field is set when a redirect starts and cleared in onDestroy.
 */
package com.dalveren.app.ui.proxy

import android.app.Activity
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.beeasy.renreren.R
import com.ixtefen.android.appkit.tools.helper.DisplayHelper
import com.dalveren.app.ui.home.handler.RedirectHandler
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.util.StringUtil
import com.ixbevo.merge_common.ui.loading.SppLoadingView

class GooglePaymentProxyActivity : Activity() {

    /**
     * Acts only on the authentication action; any other action does nothing and leaves the loader
     * on screen. Without a request extra, deepLink stays null and the activity finishes. Example:
     * request "abc" with association id "42" gives the path
     * "authenticationRequest=abc&associationId=42". A blank association id is left out, giving
     * just "authenticationRequest=abc".
     */
    fun handleAuthenticationIntent(intent: Intent?) {
        var deepLink: String? = null
        if (intent?.action == "com.google.android.payments.standard.AUTHENTICATE_V1") {
            intent?.extras?.getString("gspAuthenticationRequest")?.let { authenticationRequest ->
                var path = "authenticationRequest=$authenticationRequest"
                intent?.extras?.getString("gspAssociationId")?.let { associationId ->
                    if(associationId.isNotBlank()) {
                        path += "&associationId=$associationId"
                    }
                }
                deepLink = "rn/@shopee-rn/shopeepay/ACCOUNT_LINKING_MERGE?$path"
            }
            deepLink?.let {
                instance = this
                // The whole route, query included, is encoded once so it travels as the single
                // apprl value. The same string is kept as the pending redirect and put on the home
                // intent.
                val redirectUrl = "home?apprl=${StringUtil.encodeUrl(it)}"
                RedirectHandler.pendingRedirect = redirectUrl
                val homeIntent = Intent(this, HomeActivity_::class.java)
                homeIntent.putExtra("redirect", redirectUrl)
                homeIntent.addFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(homeIntent)
                // Zero transition resources turn the animation off; this activity is not finished
                // after starting home.
                overridePendingTransition(0, 0)
            } ?: finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var pb = SppLoadingView(this)
        var layoutSize = DisplayHelper.loadingSize
        var  layoutParam = FrameLayout.LayoutParams(layoutSize, layoutSize).apply {
            gravity = Gravity.CENTER
        }

        var frameLayout = FrameLayout(this).apply {
           this.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
           addView(pb, layoutParam)
        }
        // The content view is set before handling the intent because handling may finish the
        // activity right away.
        setContentView(frameLayout)
        handleAuthenticationIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()

        instance = null
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleAuthenticationIntent(intent)
    }

    companion object {
        @JvmField
        var instance: GooglePaymentProxyActivity? = null
    }
}
