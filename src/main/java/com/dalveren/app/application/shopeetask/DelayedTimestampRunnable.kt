/*
 * When run, stamps firstDrawDoneTime on the ShopeeTaskStatusCallback target. DrawListener posts it
 * at the front of the main queue right after the first draw, so the stamp marks when that draw
 * pass finishes. The flag chooses a system clock over wall-clock time.
 */
package com.dalveren.app.application.shopeetask

import android.os.SystemClock
import com.dalveren.react.modules.imageview.ReactImageView

class DelayedTimestampRunnable(
    target: ShopeeTaskStatusCallback,
    val flag: Boolean
) : Runnable {

    // selects the action of run(); 0 records the first draw completion time
    val mode: Int = 0
    val target: Any = target

    override fun run() {
        when (mode) {
            0x0 -> {
                val owner = this.target as ShopeeTaskStatusCallback
                // This is the same clock choice DrawListener makes for firstDrawTime, so the two
                // stamps share a time base.
                owner.firstDrawDoneTime = if (flag) {
                    if (androidx.appcompat.d.g_3) {
                        SystemClock.uptimeMillis()
                    } else {
                        SystemClock.elapsedRealtime()
                    }
                } else {
                    System.currentTimeMillis()
                }
            }
            else -> {
                val imageView = this.target as ReactImageView
                if (flag && imageView.isPendingLoad) {
                    imageView.shouldReload = true
                    imageView.reload()
                }
            }
        }
    }
}
