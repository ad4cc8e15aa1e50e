/*
 * Supplies one of three stores chosen by caseIndex. Cases 0 and 1 wrap data stores named by fixed
 * strings at version 1, and any other index wraps shared preferences named userLoginData. The data
 * store cases throw if DataStoreHolder.factory is unset, and each get() call builds a new wrapper.
 */
package com.dalveren.app.application

import com.dalveren.app.data.store.DeviceListStore
import com.dalveren.app.data.store.PermissionRequestStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.config.DataStoreConfig
import javax.inject.Provider

class SharedStoreProvider(private val app: AppComponent, private val caseIndex: Int) :
    Provider<Any> {
    override fun get(): Any {
        when (caseIndex) {
            0 -> {
                val baseContext = app.retrofitBuilder.moduleContext
                val factory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
                val store = factory.create(baseContext, DataStoreConfig("device_list_config_store", 1, null, null))!!
                return DeviceListStore(store)
            }
            1 -> {
                val baseContext = app.retrofitBuilder.moduleContext
                val factory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
                val store = factory.create(baseContext, DataStoreConfig("permissionRequestedStore", 1, null, null))!!
                return PermissionRequestStore(store)
            }
            else -> {
                // !! turns a null preferences object into a NullPointerException instead of
                // passing null on.
                return UserLoginStore(app.retrofitBuilder.getSharedPreferences("userLoginData", 0)!!)
            }
        }
    }
}
