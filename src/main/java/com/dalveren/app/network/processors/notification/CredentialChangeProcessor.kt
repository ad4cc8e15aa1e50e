/*
 * Handles a credential-change notification by comparing the locally stored user id with the
 * notification's userid, and logs out through the region auth bridge only when they match.
 */
package com.dalveren.app.network.processors.notification

import com.dalveren.app.data.store.PrefStores
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.app.util.diff.SpaAuthBridge
import com.dalveren.arch.network.tcp.processor.NotificationCommandProcessor
import com.dalveren.protocol.action.Notification

class CredentialChangeProcessor : NotificationCommandProcessor.Handler {
    override fun handleNotification(noti: Notification) {
        val preUserId = PrefStores.getInstance().userId().get(0L) as Long?
        val curUserId = noti.userid

        // Notifications for any other user id are ignored, so a credential change on another
        // account never logs out the current user.
        if (preUserId != null && preUserId == curUserId) {
            // credentials of the logged-in user changed: record the source and log out
            FlowTracker.defaultSource = "credential_change"
            (RegionApiHolder.getApi() as SpaAuthBridge).logout()
        }
    }
}
