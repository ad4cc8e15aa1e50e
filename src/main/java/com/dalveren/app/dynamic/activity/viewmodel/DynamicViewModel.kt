/*
 * Holds state for one dynamic page; storeValue converts an Int to a Gson tree and puts it under
 * the given key in the DataStore chosen by accessKey.
 */
package com.dalveren.app.dynamic.activity.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.dalveren.app.dynamic.utils.OneShotInitializer
import com.dalveren.app.ui.home.native_home.model.home.HomePageKey
import com.ixbevo.dynamic.data.DataStore
import com.ixbevo.dynamic.utils.GsonHolder

open class DynamicViewModel : ViewModel() {

    var viewState: HomePageKey? = null
    var props: JsonObject = JsonObject()
    /**
     * Volatile, so a write on one thread is visible to readers on other threads.
     */
    @Volatile
    @JvmField var ready = false
    @JvmField var accessKey: String = ""
    var host: OneShotInitializer? = null

    var params: String? = null

    open fun onCreate(context: Context) {
    }

    fun storeValue(key: String, value: Int) {
        DataStore.getStore(accessKey)
            .put(key, GsonHolder.gson.toJsonTree(value))
    }
}
