/*
 * A React Native native module registered as "SSPRNContactManager" that lets JS read contacts and
 * trigger a contact data update through the ContactsProvider. Each method first needs a current
 * activity and then the READ_CONTACTS permission. When either is missing it sends an error
 * BridgeResult2 through the same resolve path that success uses. The two getters resolve through
 * ResultCallback once the provider calls back. triggerUpdateContactData resolves right away with a
 * Gson JSON string.
 */
package com.dalveren.addons.ssprncontactmanager.react.bridge

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addons.ssprncontactmanager.react.ContactsProvider
import com.dalveren.addons.ssprncontactmanager.react.model.ContactsInfo
import com.dalveren.addons.ssprncontactmanager.react.model.ContactsInfoV2
import com.dalveren.dalnezo.util.ResultCallback
import com.ixbevo.network.gateway.util.GsonHolder

@ReactModule(name = SSPRNContactManagerModule.NAME)
class SSPRNContactManagerModule(
    reactContext: ReactApplicationContext,
    private val provider: ContactsProvider,
) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "SSPRNContactManager"
        /**
         * This code goes into the error result when READ_CONTACTS is not granted. The
         * missing-activity error carries no code, so JS can tell the two failures apart.
         */
        const val PERMISSION_DENIED = 2
    }

    override fun getName(): String = NAME

    @ReactMethod
    fun getContactList(callbackId: Int, promise: Promise) {
        val countResolve = ResultCallback<BridgeResult2<ContactsInfo>>(promise)
        // currentActivity is null when no activity is attached, and the activity is needed as the
        // context for the permission check.
        val activity = currentActivity
        if (activity == null) {
            countResolve
                .resolve(
                    BridgeResult2.error("activity is null"),
                )
            return
        }
        // The permission is only checked here, never requested, so JS must request it before
        // calling.
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_CONTACTS,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            countResolve.resolve(
                BridgeResult2.error(PERMISSION_DENIED, "No authorization here yet!"),
            )
            return
        }

        // The provider gets the application context and answers through the lambda. The promise is
        // resolved only when that callback runs.
        provider.getContacts(
            activity.applicationContext,
        ) {
            countResolve
                .resolve(
                    BridgeResult2.success(it),
                )
        }
    }

    @ReactMethod
    fun getContactListV2(callbackId: Int, params: String, promise: Promise) {
        val countResolve = ResultCallback<BridgeResult2<ContactsInfoV2>>(promise)
        val activity = currentActivity
        if (activity == null) {
            countResolve.resolve(BridgeResult2.error("activity is null"))
            return
        }

        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_CONTACTS,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            countResolve.resolve(
                BridgeResult2.error(PERMISSION_DENIED, "No authorization here yet!"),
            )
            return
        }
        // The params string is passed to the provider unchanged, and this module does not parse
        // it.
        provider.getContactsV2(activity.applicationContext, params) { res ->
            res.contacts.size
            countResolve
                .resolve(
                    BridgeResult2.success(res),
                )
        }
    }

    @ReactMethod
    fun triggerUpdateContactData(callbackId: Int, promise: Promise) {
        val activity = currentActivity
        if (activity == null) {
            promise.resolve(
                GsonHolder.gson.toJson(
                    BridgeResult2.error("activity is null"),
                ),
            )
            return
        }

        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_CONTACTS,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            promise.resolve(
                GsonHolder.gson.toJson(
                    BridgeResult2.error(PERMISSION_DENIED, "No authorization here yet!"),
                ),
            )
            return
        }
        // Any return value of the update call is ignored.
        provider.updateContactData(activity.applicationContext)
        // Success is reported as soon as updateContactData returns. Unlike the getters, this
        // builds the JSON string with Gson directly instead of using ResultCallback.
        promise.resolve(
            GsonHolder.gson.toJson(
                BridgeResult2.success(true),
            ),
        )
    }
}
