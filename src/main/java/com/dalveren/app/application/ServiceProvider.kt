/*
 * Supplies file storage for caseIndex 0 and a new ShakeProvider for any other index. Case 0 needs
 * module to be an AppComponent and FileStorageHolder.factory to be set, and throws if either
 * fails. Other indices need an AppUserModule.
 */
package com.dalveren.app.application

import com.dalveren.addon.shake.impl.ShakeProvider
import com.dalveren.app.appuser.AppUserModule
import com.dalveren.core.context.BaseContext
import com.dalveren.core.filestorage.FileStorageHolder
import com.dalveren.core.filestorage.data.InstanceConfig
import java.util.Objects
import javax.inject.Provider

class ServiceProvider(private val module: Any, private val caseIndex: Int) : Provider<Any> {
    override fun get(): Any {
        when (caseIndex) {
            0 -> {
                val application = (module as AppComponent).retrofitBuilder
                val context: BaseContext = application.moduleContext
                val config = InstanceConfig()
                val factory = FileStorageHolder.factory ?: throw Exception("need to initialize first")
                val storage = factory.create(application, context, config)
                // A null storage from the factory becomes a NullPointerException rather than a
                // null result.
                return storage ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
            else -> {
                Objects.requireNonNull(module as AppUserModule)
                return ShakeProvider()
            }
        }
    }
}
