/*
 * Bridges NavigationProvider to NavigationHandler: each navigate call is forwarded to the provider
 * with the activity, params and JSON passed through unchanged, nulls included, with no work of its
 * own.
 */
package com.dalveren.livechat.module

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.livechat.chatcommon.interfaces.nav.NavParams
import com.dalveren.livechat.chatcommon.interfaces.nav.NavigationHandler
import com.dalveren.livechat.chatcommon.interfaces.nav.NavigationProvider

internal class NavigationDelegate(private val provider: NavigationProvider) : NavigationHandler {
    override fun navigate(activity: Activity?, navParams: NavParams?, additionalJson: JsonObject?) {
        provider.navigate(activity, navParams, additionalJson)
    }

}
