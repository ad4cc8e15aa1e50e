/*
 * Carries up to five untyped values and a kind code so that one Runnable class can run one of
 * three deferred jobs. The jobs are removing the pre-draw listener and restoring the home view,
 * reporting a finished download, or placing a drag-style floating view. Each constructor fills the
 * fields for one job, and run() casts them back in the same layout. A wrong kind makes the casts
 * fail when the job runs.
 */
package com.dalveren.app.apm.anr

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.ccms.net.DownloadListener
import com.dalveren.ccms.net.DownloadManager2
import com.dalveren.ccms.util.CcmsLogger
import com.ixbevo.dynamic.render.FloatingNode
import com.ixbevo.dynamic.render.view.floating.DynamicFloatingView
import org.json.JSONObject

class DeferredRunnable : Runnable {

    val first: Any?
    val third: Any?
    val second: Any?
    val fourth: Any?
    val fifth: Any?
    val kind: Int

    constructor(
        first: ViewTreeObserver,
        second: AnrPreDrawListener,
        third: ViewGroup,
        fourth: Activity,
        fifth: (() -> Unit)?,
        kind: Int
    ) {
        // In this constructor and the download one, the second argument goes to the third field
        // and the third argument to the second. run() reads them back the same crossed way, so
        // both sides must change together.
        this.first = first
        this.third = second
        this.second = third
        this.fourth = fourth
        this.fifth = fifth
        this.kind = kind
    }

    constructor(
        first: String,
        second: String,
        third: DownloadListener,
        fourth: DownloadManager2,
        fifth: String,
        kind: Int
    ) {
        this.first = first
        this.third = second
        this.second = third
        this.fourth = fourth
        this.fifth = fifth
        this.kind = kind
    }

    constructor(
        first: DynamicFloatingView,
        second: ViewGroup,
        third: View,
        fourth: FloatingNode,
        fifth: FrameLayout.LayoutParams
    ) {
        // Here the fields are not crossed: the ViewGroup parent is the second field and the target
        // View is the third, matching the reads in the else branch.
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.kind = 2
    }

    override fun run() {
        when(kind) {
            0 -> {
                val first = this.first as ViewTreeObserver
                val second = this.third as AnrPreDrawListener
                val third = this.second as ViewGroup
                val fourth = this.fourth as Activity
                val fifth = this.fifth as (() -> Unit)?

                try {
                    // A ViewTreeObserver that is no longer alive throws when used, so the listener
                    // is then removed through the ViewGroup's current observer instead.
                    if (first.isAlive) {
                        first.removeOnPreDrawListener(second)
                    } else {
                        third.viewTreeObserver.removeOnPreDrawListener(second)
                    }
                    // Shows the hidden home content before the optional draw callback runs. A
                    // throw from any of these steps is reported as non-fatal, and the remaining
                    // steps are skipped.
                    NoFocusWindowOptimizer.restoreHomeView(activity = fourth)
                    fifth?.invoke()
                } catch (t: Throwable) {
                    t.message
                    LuBanMgr.getNonFatalTracker().reportException(t)
                }
            }
            1 -> {
                val first = this.first as String
                val second = this.third as String
                val third = this.second as DownloadListener
                val fourth = this.fourth as DownloadManager2
                val fifth = this.fifth as String

                CcmsLogger.info("V2", "download file success, url = $first")
                // The listener gets result code 0 and a JSON object holding only "filePath". The
                // same code 0 and the URL then go to reportDownloadResult.
                val data = JSONObject()
                data.put("filePath", second)
                third.onResult(0, data.toString())
                DownloadManager2.reportDownloadResult(
                    fourth,
                    fifth,
                    0,
                    first
                )
            }
            else -> {
                val first = this.first as DynamicFloatingView
                val second = this.second as ViewGroup
                val third = this.third as View
                val fourth = this.fourth as FloatingNode
                val fifth = this.fifth as FrameLayout.LayoutParams

                // Only "drag" views are positioned; for any other type this job does nothing.
                if (first.type == "drag") {
                    val parentX = IntArray(2)
                    second.getLocationOnScreen(parentX)
                    val targetX = IntArray(2)
                    third.getLocationOnScreen(targetX)
                    // Turns screen coordinates into coordinates relative to the parent. For
                    // example, parent (100,200) and target (150,260) give (50,60). With a 40x20
                    // target and RIGHT_BOTTOM, this becomes (90,80) before the offsets are added.
                    var x = targetX[0] - parentX[0]
                    var y = targetX[1] - parentX[1]
                    // An anchor value that matches no case keeps the target's top-left corner, the
                    // same as LEFT_TOP.
                    when (fourth.targetPoint) {
                        FloatingNode.LocationAnchor.LEFT_TOP.value -> {
                            // 使用默认值
                        }

                        FloatingNode.LocationAnchor.RIGHT_TOP.value -> {
                            x += third.width
                        }

                        FloatingNode.LocationAnchor.LEFT_BOTTOM.value -> {
                            y += third.height
                        }

                        FloatingNode.LocationAnchor.RIGHT_BOTTOM.value -> {
                            x += third.width
                            y += third.height
                        }

                        FloatingNode.LocationAnchor.CENTER.value -> {
                            x += third.width / 2
                            y += third.height / 2
                        }
                    }

                    x += fourth.offsetX
                    y += fourth.offsetY
                    // TOP|START gravity makes the margins act as the absolute offset from the
                    // parent's top-left corner.
                    fifth.gravity = Gravity.TOP or Gravity.START
                    fifth.leftMargin = x
                    fifth.topMargin = y
                    fourth.bindFloatIcon(first, fifth)
                }
            }
        }
    }
}
