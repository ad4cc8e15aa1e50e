/*
 * Turns an optional JSON options object into an Intent that opens the login screen, copying
 * display flags from the JSON into intent extras.
 */
package com.dalveren.app.util.client

import android.app.Activity
import android.content.Intent
import com.renreren.login.ui.activity.LoginActivity
import com.google.gson.JsonObject
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.app.util.diff.SpaAuthBridge
import java.io.Serializable
import java.util.Objects

object LoginIntentBuilder {

    val appsFlyerHelper = ClientObserver()

    /**
     * Both branches throw if activity is null, if the region API is not a SpaAuthBridge, or if its
     * loginCore is null. With redirectSignUp true the intent carries no extras or flags. Otherwise
     * each missing JSON key falls back to false or an empty string: for example, a null json
     * yields all hide flags false and existedAccount "".
     */
    fun buildIntent(activity: Activity?, json: JsonObject?): Intent {
        return if (json?.get("redirectSignUp")?.asBoolean == true) {
            activity!!
            Objects.requireNonNull((RegionApiHolder.getApi() as SpaAuthBridge).loginCore)
            Intent(activity, LoginActivity::class.java)
        } else {
            val hideThirdParty = json?.get("hideLoginThirdParty")?.asBoolean ?: false
            activity!!
            Objects.requireNonNull((RegionApiHolder.getApi() as SpaAuthBridge).loginCore)
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("initReloginMethod", null as Serializable?)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("existedAccount", json?.get("accountInfo")?.asString ?: "")
            intent.putExtra("acquisitionSource", json?.get("acquisitionSource")?.asString ?: "")
            intent.putExtra("hideHelp", json?.get("hideLoginHelp")?.asBoolean ?: false)
            intent.putExtra("hideSignUp", json?.get("hideLoginSignUp")?.asBoolean ?: false)
            intent.putExtra("hideThirdParty", hideThirdParty)
            intent.putExtra("showMainSubAccount", json?.get("showLoginMainSubAccount")?.asBoolean ?: false)
            intent
        }
    }

}
