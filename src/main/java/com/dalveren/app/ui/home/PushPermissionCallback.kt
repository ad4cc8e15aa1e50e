/*
 * Handles a push permission result for HomeActivity. A null or empty list does nothing; otherwise
 * only the first entry is read. If that entry is false, or
 * NotificationStatusKt.areNotificationsEnabled() returns false, the host's permission manager
 * shows the push_notification popup with a callback that ignores its answer.
 */
package com.dalveren.app.ui.home

import com.dalveren.addon.permissions.PermissionManager
import com.dalveren.addon.permissions.proto.PermissionPopupInfo
import com.dalveren.addon.permissions.proto.PermissionResponse
import com.dalveren.addon.permissions.proto.PopupTapAction
import com.dalveren.app.util.datapoint.notification.NotificationStatusKt

class PushPermissionCallback(val host: HomeActivity) :
    PermissionManager.PermissionResultCallback {
    override fun onResult(response: PermissionResponse) {}
    override fun onResultList(resultList: List<Boolean>?, tapAction: PopupTapAction) {
        if (resultList.isNullOrEmpty()) {
            return
        }

        val hasPermission = resultList[0]
        if (!NotificationStatusKt.areNotificationsEnabled() || !hasPermission) {
            host.permissionManager.showPopup(
                host,
                PermissionPopupInfo(listOf("push_notification")),
                EmptyPermissionCallback()
            )
        }
    }
}
