package com.dalveren.addon.firebaseid

import android.content.Context
import com.dalveren.addon.firebaseid.proto.AppInstanceIdListener
import com.dalveren.addon.firebaseid.proto.InstanceIdListener

/**
 * Fetches the Firebase ids; each listener is called once, with the id or an error result.
 */
interface FirebaseIdProvider {
    fun fetchInstanceId(listener: InstanceIdListener)

    fun fetchAppInstanceId(context: Context, listener: AppInstanceIdListener)
}
