package com.dalveren.luban.module.focuswindow.server

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The service (in its own ":CoreService" process) the app binds to report its window statuses.
 */
class CoreService : Service() {

    private val binder = object : FocusWindowInterface.Stub() {
        override fun sendStatus(status: Int, eventTime: Long) {
            FocusWindowServer.onStatus(status, eventTime)
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        FocusWindowServer.onBind(intent)
        return binder
    }
}
