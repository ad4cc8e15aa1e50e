/*
 * Implements the contact manager API with no real behaviour: each call only writes a debug line,
 * and both list requests answer right away with an empty list through the caller's callback, so
 * callers waiting on a result still get one.
 */
package com.dalveren.dalnezo.impl

import android.content.Context
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.api.contactmanager.ContactListCallbackV2
import com.ixbevo.basesdk.api.contactmanager.ContactManagerApi
import com.ixbevo.basesdk.api.contactmanager.ContactListCallback

class DefaultContactManagerService : ContactManagerApi {
    companion object {
        private const val TAG = "DefaultContactManagerService"
    }

    override fun triggerUpdateContactData(context: Context) {
        SdkUtil.logDebugPrefixed(TAG, "[triggerUpdateContactData] empty impl.")
    }

    override fun getContactList(context: Context, callback: ContactListCallback) {
        SdkUtil.logDebugPrefixed(TAG, "[getContactList] empty impl.")
        // The callback runs on the calling thread before getContactList returns.
        callback.onGetValidDataCallback(emptyList())
    }

    override fun getContactListV2(context: Context, params: String, callback: ContactListCallbackV2) {
        SdkUtil.logDebugPrefixed(TAG, "[getContactListV2] empty impl.")
        callback.onGetValidDataCallback(emptyList())
    }
}
