package com.dalveren.app.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.dalveren.luban.common.utils.context.AppContextHolder

/**
 * The app's short messages. One toast shows at a time: a new one replaces the one showing, and
 * [dismiss] takes it away. An icon, when given, stands left of the text.
 */
object ToastManager {

    /** Read from Java as a field, next to INSTANCE. */
    @JvmField
    val instance: ToastManager = this

    private val mainHandler = Handler(Looper.getMainLooper())

    private var current: Toast? = null

    private fun context(): Context =
        AppContextHolder.appContext ?: AppContextHolder.context
        ?: throw IllegalStateException("ToastManager used before the application context is set")

    @JvmStatic
    fun show(textRes: Int) {
        show(context().getString(textRes), null)
    }

    /** Shows [text]; blank text shows nothing. */
    @JvmStatic
    fun show(text: String?, iconRes: Int?) {
        if (text.isNullOrBlank()) {
            return
        }
        runOnMain {
            val context = context()
            current?.cancel()
            val toast = if (iconRes == null) {
                Toast.makeText(context, text, Toast.LENGTH_SHORT)
            } else {
                val view = TextView(context)
                view.text = text
                view.gravity = Gravity.CENTER_VERTICAL
                view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
                @Suppress("DEPRECATION")
                Toast(context).apply {
                    duration = Toast.LENGTH_SHORT
                    this.view = view
                }
            }
            current = toast
            toast.show()
        }
    }

    fun dismiss() {
        runOnMain {
            current?.cancel()
            current = null
        }
    }

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }
}
