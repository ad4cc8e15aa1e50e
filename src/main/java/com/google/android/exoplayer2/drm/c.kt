package com.google.android.exoplayer2.drm

import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo
import com.dalveren.app.ui.actionbox2.view.head.ActionBoxHeadView
import com.dalveren.app.ui.setting.ForbiddenZone.aptlog.AptLogView
import com.dalveren.dalnezo.livenesscheck.core.LivenessCheckForwarder
import com.ixbevo.network.gateway.api.GatewayCallback

/**
 * One Runnable for posted view updates; taskType picks the branch and fixes what first and second
 * must be, and a mismatch throws ClassCastException.
 */
class c(private val first: Any?, private val second: Any?, private val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            // the action box header takes the count of the folder that changed; folder 51 also
            // drives the "read all" label
            2 -> {
                val badgeInfo = first as NotiBadgeInfo
                val head = second as ActionBoxHeadView
                val folder = badgeInfo.updatedNotiFolder ?: return
                head.actionCategoryViewMap[folder.notiFolderId]?.setUnreadCount(folder.unreadCount)
                if (folder.notiFolderId == 51) {
                    head.refreshReadAllLabel(folder.unreadCount)
                }
            }
            // the log viewer shows the pending logs
            3 -> {
                @Suppress("UNCHECKED_CAST")
                AptLogView.submitItems(first as AptLogView, second as List<String>)
            }
            // the forgot-PIN init answer reaches its gateway callback on the main thread
            7 -> {
                @Suppress("UNCHECKED_CAST")
                (first as GatewayCallback<Any?>).onSuccess(second)
            }
            // the liveness engine's new id reaches the forwarder's callback on the main thread
            8 -> (first as LivenessCheckForwarder).callback.onGeneratedUUID(second as String)
            else -> throw IllegalArgumentException("unknown task type $taskType")
        }
    }
}
