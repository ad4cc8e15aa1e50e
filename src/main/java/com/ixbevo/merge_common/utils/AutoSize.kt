/*
 * Rescales display density on listed activities so that the screen's pixel width equals a fixed dp
 * width. For a non-zero width, init does its work once: it stores the application, reads the
 * system metrics, derives the target values from them, then registers configuration and activity
 * lifecycle callbacks. setDensity writes the target values into one activity's display metrics.
 */
package com.ixbevo.merge_common.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

import androidx.annotation.Keep

import kotlin.math.abs

@Keep
object AutoSize {
    private const val TAG = "AutoSize"

    private var mTargetWidthDp = 0f
    internal var systemDensity = 0f
    internal var systemScaledDensity = 0f
    internal var targetDensity = 0f
    internal var targetScaledDensity = 0f
    private var systemWidthPixels = 0

    private var targetDpi = 0

    private val mAutoSizeActivitySet = LinkedHashSet<String>()

    private var isInit = false

    internal var mApplication: Application? = null

    private fun getSystemProperty() {
        mApplication!!.resources.displayMetrics.let {
            systemDensity = it.density
            systemScaledDensity = it.scaledDensity
            systemWidthPixels = it.widthPixels
        }
    }

    @JvmStatic
    fun init(application: Application, targetWidthDp: Float, autoSizeActivitySet: Set<String>) {
        mApplication = application
        // A zero width leaves the feature off, since nothing is computed or registered, but
        // mApplication is already set.
        if (targetWidthDp == 0f) {
            return
        }
        if (isInit) {
            return
        }
        isInit = true
        this.mTargetWidthDp = targetWidthDp
        mAutoSizeActivitySet.addAll(autoSizeActivitySet)
        getSystemProperty()
        setTargetProperty()
        registerScaledDensityChange()
        autoSizeActivity()
    }

    // 屏幕对角线不小于 7 英寸时视为平板
    private fun isPad(): Boolean {
        val context = mApplication!!
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        // Each side in inches is its pixel count divided by that axis's dpi. For example,
        // 1080x1920 px at 400 dpi gives 2.7 by 4.8 in, a 5.5 in diagonal, so the device is not a
        // pad.
        val x = Math.pow(
            (displayMetrics.widthPixels / displayMetrics.xdpi).toDouble(),
            2.0
        )
        val y = Math.pow(
            (displayMetrics.heightPixels / displayMetrics.ydpi).toDouble(),
            2.0
        )
        return Math.sqrt(x + y) >= 7
    }

    internal fun setDensity(activity: Activity, msg: String) {
        // Only activities whose class names were passed to init are changed.
        if (!mAutoSizeActivitySet.contains(activity.javaClass.name)) {
            return
        }

        // 非平板且目标密度与系统密度相差超过 20% 时不做适配
        if (!isPad() && (abs(targetDensity - systemDensity) / systemDensity > 0.2)) {
            return
        }

        activity.resources.displayMetrics.apply {
            density = targetDensity
            scaledDensity = targetScaledDensity
            densityDpi = targetDpi
        }
    }

    private fun setTargetProperty() {
        // Example: 1080 px with a 360 dp target gives density 3.0 and dpi 480. With system density
        // 2.75 and scaled density 3.025 (font ratio 1.1), the scaled density becomes 3.3.
        targetDensity = systemWidthPixels / mTargetWidthDp
        targetScaledDensity = targetDensity * (systemScaledDensity / systemDensity)
        targetDpi = (160 * targetDensity).toInt()
    }

    private fun autoSizeActivity() {
        mApplication?.registerActivityLifecycleCallbacks(AutoSizeActivityCallbacks())
    }

    private fun registerScaledDensityChange() {
        mApplication?.registerComponentCallbacks(AutoSizeConfigCallbacks())
    }
}
