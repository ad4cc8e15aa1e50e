/*
 * Provides the shadow layout of an activity's container for type 0, or a login store for any other
 * type. The constructor's type also chooses how the untyped module is cast.
 */
package com.dalveren.app.activity

import com.dalveren.app.application.AppComponent
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.base.ContainerFrameLayout
import com.dalveren.app.ui.common.ShadowLayout
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.config.DataStoreConfig
import javax.inject.Provider

class ShadowContainerFactory(private val module: Any, private val type: Int) :
    Provider<Any> {
    override fun get(): Any {
        return when (type) {
            0 -> {
                val activity = (module as ActivityModule).activity
                var container: ShadowLayout? = null
                if (activity is BaseActivity) {
                    // Only a BaseActivity whose container is a ContainerFrameLayout yields a
                    // shadow container. Any other activity ends in the null-pointer exception
                    // below.
                    container = (activity.container as? ContainerFrameLayout)?.shadowContainer
                }
                container
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
            else -> {
                // Each call builds a new LoginStore over the "loginStore" datastore, using the
                // module context from the component's Retrofit builder. It throws if the factory
                // is uninitialised.
                val baseContext = (module as AppComponent).retrofitBuilder.moduleContext
                val factory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
                return LoginStore(
                    factory.create(
                        baseContext,
                        DataStoreConfig("loginStore", 1, null, null)
                    )!!
                )
            }
        }
    }

    companion object {
        /**
         * Only the type 0 branch has a named factory method.
         */
        @JvmStatic
        fun forShadowContainer(module: ActivityModule): ShadowContainerFactory {
            return ShadowContainerFactory(module, 0)
        }
    }
}
