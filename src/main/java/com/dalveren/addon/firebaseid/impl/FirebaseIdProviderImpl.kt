/*
 * Implements the provider on top of Firebase. fetchInstanceId takes the instance ID task from
 * FirebaseInstanceId, and fetchAppInstanceId takes the app instance ID task from
 * FirebaseAnalytics. Each method registers a completion listener built from a callback class that
 * wraps the caller's listener and is cast to OnCompleteListener, so a completed task reaches the
 * caller only through that class. If starting the task throws, the catch block reports the failure
 * to the listener at once as a BridgeResult2 error.
 */
package com.dalveren.addon.firebaseid.impl

import android.annotation.SuppressLint
import android.content.Context
import com.renreren.login.ui.activity.DispatchingCallback
import com.renreren.login.ui.activity.LoginCompletionCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.firebaseid.FirebaseIdProvider
import com.dalveren.addon.firebaseid.proto.AppInstanceIdListener
import com.dalveren.addon.firebaseid.proto.InstanceIdListener

@Suppress("UNCHECKED_CAST")
class FirebaseIdProviderImpl : FirebaseIdProvider {
    override fun fetchInstanceId(listener: InstanceIdListener) {
        try {
            FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(LoginCompletionCallback(
                listener, 5
            ) as OnCompleteListener<InstanceIdResult>)
        } catch (e: Exception) {
            // A null exception message falls back to a fixed text, so the error always carries a
            // string.
            listener.onResponse(BridgeResult2.error(e.message ?: "Error while initialising Firebase"))
        }
    }

    @SuppressLint("MissingPermission")
    override fun fetchAppInstanceId(context: Context, listener: AppInstanceIdListener) {
        try {
            // applicationContext is passed, so FirebaseAnalytics receives the app-wide context
            // whatever context the caller supplied.
            FirebaseAnalytics.getInstance(context.applicationContext).appInstanceId.addOnCompleteListener(
                DispatchingCallback(listener, 8) as OnCompleteListener<String>
            )
        } catch (e: Exception) {
            listener.onResponse(BridgeResult2.error(e.message ?: "Error while initialising Firebase"))
        }
    }
}
