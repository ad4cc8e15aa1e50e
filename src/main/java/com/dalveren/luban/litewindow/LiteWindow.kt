package com.dalveren.luban.litewindow

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.WindowManager

/**
 * A tiny, nearly transparent window laid over an activity that has not got the input focus: it
 * takes the input events meant for the page (passing each to its input listener), so the page is
 * not left without a focused window. It is added and removed on [handler]'s thread and goes away
 * by itself after its display time.
 */
class LiteWindow(val context: Context, private val handler: Handler) {

    private var view: View? = null
    private var statusListener: IWindowStatus? = null
    private val timeout = Runnable { dismiss(true) }

    /** Adds the window again as the last [add] did (null before any add). */
    private var lastAdd: (() -> Unit)? = null

    /**
     * Shows the window with [params] for [durationMillis] (0 or less: until removed). Does nothing
     * when the context is not a live activity or the window is already shown.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun add(
        params: WindowManager.LayoutParams,
        durationMillis: Int,
        inputListener: IInputListener?,
        statusListener: IWindowStatus?,
    ) {
        lastAdd = { add(params, durationMillis, inputListener, statusListener) }
        handler.post {
            val activity = context as? Activity ?: return@post
            if (view != null || activity.isFinishing || activity.isDestroyed) return@post
            val token = activity.window.decorView.windowToken ?: return@post
            val windowView = View(activity).apply {
                setOnTouchListener { _, event ->
                    inputListener?.onInputEvent(event)
                    false
                }
                setOnKeyListener { _, _, event ->
                    inputListener?.onInputEvent(event)
                    false
                }
            }
            val windowParams = WindowManager.LayoutParams().apply {
                copyFrom(params)
                type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
                this.token = token
            }
            try {
                activity.windowManager.addView(windowView, windowParams)
            } catch (e: RuntimeException) {
                return@post
            }
            view = windowView
            this.statusListener = statusListener
            statusListener?.onWindowShow(this)
            if (durationMillis > 0) {
                handler.postDelayed(timeout, durationMillis.toLong())
            }
        }
    }

    /** Takes the window away now; its status listener hears of it as a final dismiss. */
    fun remove() {
        handler.post { dismiss(false) }
    }

    private fun dismiss(maybeShowAgain: Boolean) {
        handler.removeCallbacks(timeout)
        val windowView = view ?: return
        view = null
        try {
            (context as Activity).windowManager.removeViewImmediate(windowView)
        } catch (e: RuntimeException) {
        }
        statusListener?.onWindowDismiss(this, maybeShowAgain)
    }

    companion object {
        /** Shows [window] again with the settings of its last add (after it was dismissed). */
        @JvmStatic
        fun show(window: LiteWindow) {
            window.lastAdd?.invoke()
        }
    }
}
