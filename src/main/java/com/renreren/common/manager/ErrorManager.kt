package com.renreren.common.manager

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.cardview.AppHolder
import androidx.profileinstaller.l
import com.dalveren.ui.component.toast.ToastUtils

/**
 * Shows a server's error message to the user as a warning toast, from any thread.
 */
object ErrorManager {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Posts the message to the main thread; an empty message shows nothing.
     */
    fun showError(message: String?) {
        if (TextUtils.isEmpty(message)) {
            return
        }
        mainHandler.post(l(this, message, 1))
    }

    /** Shows [message] now; runs on the main thread. */
    fun service(message: String) {
        ToastUtils.showWarning(AppHolder.getApplication(), message)
    }
}
