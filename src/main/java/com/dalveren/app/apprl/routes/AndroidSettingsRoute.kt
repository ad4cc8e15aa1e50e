/*
 * Builds an Intent that opens an Android system settings screen, chosen from the "type" field of
 * the route's JSON data. The result always carries FLAG_ACTIVITY_NEW_TASK. Any exception is logged
 * and the route returns null instead of an Intent.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.IntentRoute
import com.dalveren.navigator.JsonSerializer
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.PathRouteMatcher
import com.dalveren.navigator.routing.path.RouteMatcher

class AndroidSettingsRoute : IntentRoute() {
    override fun createIntent(
        activity: Activity?,
        route: Route?,
        data: JsonObject?,
        isInternal: Boolean
    ): Intent? {
        // The screen is picked as follows. "security" opens the security settings. "biometric"
        // opens fingerprint enrollment on API 28 and later, and the security settings below that.
        // Null data, a missing type or any other value opens the main settings screen.
        return try {
            val intent =
                Intent(
                    when (data?.let { JsonSerializer.ResultMapper.map(it, Message::class.java) }?.type) {
                        "security" -> Settings.ACTION_SECURITY_SETTINGS
                        "biometric" -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                Settings.ACTION_FINGERPRINT_ENROLL
                            } else {
                                Settings.ACTION_SECURITY_SETTINGS
                            }
                        }
                        else -> Settings.ACTION_SETTINGS
                    })
            // NEW_TASK lets the intent be started even when no Activity context is available, and
            // activity may be null here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent

        } catch (e: Exception) {
            AppLogger.error(e)
            return null
        }
    }

    /**
     * Returns null because createIntent builds the intent from a settings action rather than a
     * target class.
     */
    override fun getTargetClass(): Class<*>? {
        return null
    }

    /**
     * Gson model for the route data. Only its "type" field is read.
     */
    data class Message(
        @SerializedName("type")
        val type:String?
    )

    /**
     * The route matches the path "ANDROID_SYSTEM_SETTINGS".
     */
    override fun getPath(): RouteMatcher {
        return PathRouteMatcher("ANDROID_SYSTEM_SETTINGS")
    }
}
