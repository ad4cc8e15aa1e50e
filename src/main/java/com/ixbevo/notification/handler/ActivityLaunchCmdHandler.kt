package com.ixbevo.notification.handler

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.lifecycle.AppLifeCycleManager
import com.dalveren.navigator.NavigationUtils
import com.ixbevo.merge_common.services.message.PushMessage
import com.ixbevo.merge_common.services.message.PushMessageListener
import com.renreren.common.thread.MainThreadExecutor

/**
 * A page to open now (command 20): the message's content is the app link, opened from the screen
 * in front. With no screen in front (the app in background) nothing opens.
 */
class ActivityLaunchCmdHandler : PushMessageListener {
    override fun onMessage(pushMessage: PushMessage) {
        val link = pushMessage.content
        if (link.isNullOrEmpty()) return
        MainThreadExecutor.post(Runnable {
            val activity = AppLifeCycleManager.foregroundActivity?.get() ?: return@Runnable
            ShopeeApplication.getInstance().appComponent?.navigator()?.navigate(activity, NavigationUtils.fromUrl(link), null)
        })
    }
}
