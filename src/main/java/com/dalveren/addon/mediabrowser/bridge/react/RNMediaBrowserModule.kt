/*
 * Exposes the media browser to React Native JavaScript under GAMediaBrowser. A startBrowsing call
 * is tag-checked and moved to the UI thread. It is then parsed, validated and handed to the
 * provider's openBrowser with a listener that resolves the promise. Activity results go to that
 * same provider through the current helper.
 */
package com.dalveren.addon.mediabrowser.bridge.react

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.JsonHelper
import com.dalveren.addon.mediabrowser.proto.MediaBrowserProto
import com.dalveren.addon.mediabrowser.proto.MediaBrowserResponse
import com.dalveren.react.sdk.activity.ReactActivity2
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule

@ReactModule(name = RNMediaBrowserModule.MODULE_NAME)
class RNMediaBrowserModule(ctx: ReactApplicationContext, private val factory: MediaBrowserReactHelper.HelperFactory) :
    ReactBaseActivityResultModule<MediaBrowserReactHelper>(ctx) {

    override fun getName(): String = MODULE_NAME

    /**
     * No helper is made without an activity; otherwise each call asks the factory for a fresh
     * helper.
     */
    override fun initHelper(activity: ReactActivity2?): MediaBrowserReactHelper? {
        activity ?: return null
        return factory.init()
    }

    /**
     * Results that arrive while no helper exists are dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getHelper()?.let { helper ->
            helper.provider.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onNewIntent(intent: Intent?) = Unit

    companion object {
        const val MODULE_NAME = "GAMediaBrowser"

        /**
         * The promise is settled through the listener handed to openBrowser, or with
         * ERROR_INVALID_PARAMS when parsing or validate throws, as the web module answers. A
         * missing activity or helper returns without calling it.
         */
        fun startBrowsingInternal(promise: Promise?, dataStr: String?, module: RNMediaBrowserModule) {
            // A null promise ends the call at once, before any parsing.
            val wrappedPromise = BridgeCallback<MediaBrowserResponse>(promise ?: return)

            try {
                // Parsing comes before the activity and helper checks, so malformed JSON is
                // reported even with no activity. A null dataStr yields null here, and the
                // validate call then throws into the catch.
                val data = JsonHelper.gson.fromJson(dataStr, MediaBrowserProto::class.java)
                val activity = module.currentActivity ?: return
                val helper = module.getHelper() ?: return
                val listener = PromiseResponseListener(wrappedPromise)
                data.validate()

                helper.provider.openBrowser(activity, data, listener)
            } catch (e: Exception) {
                // Failures resolve rather than reject, with an error response carrying the
                // exception message.
                wrappedPromise.resolve(MediaBrowserResponse.error(MediaBrowserResponse.ERROR_INVALID_PARAMS, e.message))
            }
        }
    }

    @ReactMethod
    fun startBrowsing(reactTag: Int, dataStr: String?, promise: Promise?) {
        // A mismatched tag returns without settling the promise.
        if (!isMatchingReactTag(reactTag)) {
            return
        }
        // The React method returns at once; parsing, validation and openBrowser all run later on
        // the UI thread.
        UiThreadUtil.runOnUiThread { startBrowsingInternal(promise, dataStr, this) }
    }
}
