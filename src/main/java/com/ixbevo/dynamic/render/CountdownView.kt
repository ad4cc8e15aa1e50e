package com.ixbevo.dynamic.render

import android.content.Context
import android.os.Looper
import androidx.appcompat.widget.AppCompatTextView
import com.ixtefen.reactpush.v1.load.DispatchTask
import java.util.Locale

/**
 * A text that counts while it is on screen, once a second: down to [endTime] (mode 1) or up from
 * [startTime] until [endTime] (mode 2), by the server's clock once synced; mode 0 stands still.
 * Each tick is the load dispatcher's kind 7, which sets [displayTime] and the text; at the end the
 * [finishAction] goes to the [listener] and the timer stops.
 */
class CountdownView(context: Context) : AppCompatTextView(context) {
    var countMode = 0
    var startTime = 0L
    var endTime = 0L

    /** The time shown, in milliseconds. */
    var displayTime = 0L
    var listener: ActionListener? = null
    var finishAction: String? = null

    private val tick = DispatchTask(this, 7)
    private var running = false
    private val timer: Runnable = object : Runnable {
        override fun run() {
            tick.run()
            if (running) postDelayed(this, 1000L)
        }
    }

    /** Hears the actions the countdown raises. */
    fun interface ActionListener {
        fun onAction(action: String)
    }

    fun dispatchAction(action: String?, listener: ActionListener) {
        action?.let(listener::onAction)
    }

    /** Shows [displayTime] as hours:minutes:seconds; off the main thread the text is set there. */
    fun updateText(onMainThread: Boolean) {
        if (!onMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            post { updateText(true) }
            return
        }
        val seconds = displayTime / 1000
        text = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    fun stopTimer() {
        running = false
        removeCallbacks(timer)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        running = true
        post(timer)
    }

    override fun onDetachedFromWindow() {
        stopTimer()
        super.onDetachedFromWindow()
    }
}
