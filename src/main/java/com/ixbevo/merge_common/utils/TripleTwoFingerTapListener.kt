/*
 * Runs a callback after three quick two-finger taps in a row on a view. Flags follow one gesture
 * from the first finger down to a lift. A tap counts only if the second finger landed within 150
 * ms of the first, and each counted tap must end within 500 ms of the previous one.
 */
package com.ixbevo.merge_common.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

import kotlin.math.abs

class TripleTwoFingerTapListener(
    private val onTripleTwoFingerTap: () -> Unit
) : View.OnTouchListener {

    private var touchStarted = false
    private var twoFingersDown = false
    private var twoFingersQuick = false

    private var tapCount = 0
    private var lastTapTime = 0L

    // 判定「双指快速点击」的最大时间
    private val maxTwoFingerDelayMs = 150L
    // 判定「三连点」的时间窗口
    private val maxTapIntervalMs = 500L

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {

        when (event.actionMasked) {

            // 第一根手指按下
            MotionEvent.ACTION_DOWN -> {
                touchStarted = true
                twoFingersQuick = false
            }

            // 第二根手指按下
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (event.pointerCount == 2) {
                    twoFingersDown = true
                    // downTime is when the first finger went down, so diff is the delay before the
                    // second finger. For example, 120 ms counts as quick and 150 ms does not.
                    val diff = abs(event.eventTime - event.downTime)
                    twoFingersQuick = diff < maxTwoFingerDelayMs
                }
            }

            // 抬起（最后一指/或其中一指）
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_POINTER_UP -> {
                // The first finger lifted resets the flags, so the ACTION_UP after a POINTER_UP
                // cannot count the same tap twice.
                if (touchStarted && twoFingersDown && twoFingersQuick) {

                    val now = System.currentTimeMillis()
                    if (now - lastTapTime <= maxTapIntervalMs) {
                        tapCount++
                    } else {
                        tapCount = 1
                    }
                    lastTapTime = now

                    // Example: lifts at 0, 300 and 700 ms give counts 1, 2 and 3, and the callback
                    // fires. A gap over 500 ms restarts the count at 1.
                    if (tapCount == 3) {
                        onTripleTwoFingerTap()
                        tapCount = 0
                    }
                }

                touchStarted = false
                twoFingersDown = false
                twoFingersQuick = false
            }

            MotionEvent.ACTION_CANCEL -> {
                touchStarted = false
                twoFingersDown = false
                twoFingersQuick = false
                // A cancelled gesture also drops any partial tap sequence.
                tapCount = 0
            }
        }

        // 始终消费该事件
        return true
    }
}
