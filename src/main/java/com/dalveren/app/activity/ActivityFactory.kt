/*
 * Provides an activity module's activity for type 0, or a user-scoped app-status store for any
 * other type. The constructor's type also decides how the untyped module is cast, so a mismatched
 * module fails with a cast exception.
 */
package com.dalveren.app.activity

import com.dalveren.app.appuser.AppUserModule
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.AppStatusStore
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.config.DataStoreConfig
import android.app.Activity
import javax.inject.Provider

class ActivityFactory(private val module: Any, private val type: Int) :
    Provider<Any> {
    override fun get(): Any {
        return when (type) {
            // A null activity throws instead of being provided.
            0 -> (module as ActivityModule).activity
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            else -> {
                val baseContext = ShopeeApplication.getInstance().moduleContext
                // Each call builds a new AppStatusStore over the datastore named by the module's
                // user-scoped key for "app_status".
                val userScopedKey = (module as AppUserModule).userScopedKey("app_status")
                val factory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
                return AppStatusStore(
                    factory.create(
                        baseContext,
                        DataStoreConfig(userScopedKey, 1, null, null)
                    )!!
                )
            }
        }
    }

    /**
     * The cast in create holds because type 0 only ever returns the activity.
     */
    companion object {
        @JvmStatic
        fun forActivity(module: ActivityModule): ActivityFactory {
            return ActivityFactory(module, 0)
        }

        /** The module's activity, as a provider of that type (HomeComponent's form). */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun create(module: ActivityModule): Provider<Activity> = forActivity(module) as Provider<Activity>
    }
}
