/*
 * Test page whose handlers stall the main looper in several ways. Each ACTION_DOWN sleeps one
 * second in dispatchTouchEvent before normal dispatch. Buttons post a 100-second sleep ahead of
 * all queued messages or hand off to BlockTriggers and TargetClickListener. registerIdleHandler
 * installs an idle handler that stays registered and runs every time the main queue goes idle. The
 * page reports itself to page tracking under its own name.
 */
package com.dalveren.demoluban.portal.block

import com.renreren.login.ui.activity.TargetClickListener
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.widget.Button
import com.beeasy.renreren.R
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.page.PageTrackingHost
import com.dalveren.luban.common.utils.page.PageTrackingInfo

class BlockTestActivity : Activity(), PageTrackingHost {

    /**
     * onDestroy clears only the messages and callbacks posted through this handler.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    override fun getPageTracking(): PageTracking {
        return PageTracking { PageTrackingInfo("BlockTestActivity", false) }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        LLog.i("LooperActivity", "action: ${ev?.action}")

        // Only the down event sleeps, so a tap costs 1 s before it reaches the views, while move
        // and up events pass at once.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            try {
                Thread.sleep(1000)
            } catch (e: Throwable) {

            }
        }

        return super.dispatchTouchEvent(ev)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_block)

        findViewById<Button>(R.id.test_message).setOnClickListener {
            // postAtFrontOfQueue places the sleep ahead of every pending message, so the looper
            // blocks for 100 s before handling anything already queued.
            Handler(Looper.getMainLooper()).postAtFrontOfQueue {
                try {
                    Thread.sleep(100000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }

        findViewById<Button>(R.id.trigger_normal_block).setOnClickListener {
            BlockTriggers.normalBlock(it).triggerBlock()
        }

        findViewById<Button>(R.id.trigger_idle_handler).setOnClickListener(TargetClickListener(this, 3))

        findViewById<Button>(R.id.trigger_touch_event).setOnClickListener {
            // Passes the clicked view and 1000 ms to the touch-event trigger.
            BlockTriggers.triggerTouchEventBlock(it, 1000L)
        }

    }



    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /** Blocks the main looper from an idle handler (the idle-handler block the page triggers). */
        @JvmStatic
        fun registerIdleHandler(activity: BlockTestActivity) {
            // MessageQueue is reached through Looper.getQueue, which needs API 23 (M); older
            // devices register nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Looper.getMainLooper().queue.addIdleHandler {
                    BlockTriggers.triggerIdleHandlerBlock()
                    // Returning true keeps the handler installed, so the block repeats on each
                    // idle moment until the process ends.
                    return@addIdleHandler true
                }
            }
        }

        /** Test messages counted by the block test; the home's test message reads it. */
        @JvmField
        var count = DEFAULT_VALUE
    }
}
