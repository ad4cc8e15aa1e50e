package com.dalveren.design.toast

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.dalveren.luban.common.utils.context.AppContextHolder

/**
 * A short toast with a message and an optional icon (a drawable id) shown left of it. [mask]
 * marks which arguments the caller left at their defaults; it changes nothing once built.
 */
class Toast2 @JvmOverloads constructor(
    val message: String?,
    val iconRes: Int? = null,
    val mask: Int = 0
) {

    /** Shows the toast on the main thread over the app's context; does nothing before the app is up. */
    fun show() {
        val context = AppContextHolder.appContext ?: return
        val text = message.orEmpty()
        val post = Runnable {
            val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
            iconRes?.let { icon ->
                @Suppress("DEPRECATION")
                toast.view = TextView(context).apply {
                    this.text = text
                    gravity = Gravity.CENTER_VERTICAL
                    compoundDrawablePadding = 16
                    setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
                }
            }
            toast.show()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) post.run() else Handler(Looper.getMainLooper()).post(post)
    }

    companion object {
        /** Shows [toast]; [mask] marks the show options left at their defaults. */
        @JvmStatic
        fun show(toast: Toast2, mask: Int) = toast.show()

        @JvmStatic
        fun showWithDefaults(toast: Toast2, mask: Int) = toast.show()

        @JvmStatic
        fun showToast(toast: Toast2, mask: Int) = toast.show()
    }
}
