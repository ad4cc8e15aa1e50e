package com.google.android.exoplayer2.analytics

import android.app.Activity
import android.graphics.Point
import com.google.android.exoplayer2.source.r0
import com.google.android.exoplayer2.trackselection.i
import com.google.android.exoplayer2.util.n
import com.google.android.play.core.assetpacks.b1
import com.huawei.hms.common.ResolvableApiException
import com.dalveren.addon.location.impl.HuaweiLocationHelper
import com.dalveren.app.ui.webview.WebViewActivity
import com.dalveren.app.util.LocationDialogThrottle
import java.util.Arrays
import java.util.Objects

/**
 * One object serves three callback roles. target and argument hold different types depending on
 * which method is called, so each method casts them, and a mismatched pair throws
 * ClassCastException.
 */
class b0(
    val target: Any?,
    val argument: Any?,
    val mode: Int
) : n.a_2<Any?>,
    i.g.a_2<i.h>,
    com.huawei.hmf.tasks.d {
    /**
     * Builds one i.h for every group in trackGroups. Each is flagged as within constraints only if
     * its pixel count is at most the smallest one that still fills the viewport bounds.
     */
    override fun b(
        rendererIndex: Int,
        trackGroups: r0,
        formatSupport: IntArray
    ): List<i.h> {
        val mDefaultParameters = target as i.c
        val rendererFormatSupports = argument as IntArray
        val mixedMimeTypeSupport = rendererFormatSupports[rendererIndex]
        val maxVideoWidth = mDefaultParameters.i_2
        val maxVideoHeight = mDefaultParameters.j
        val mExceedVideoConstraintsIfNecessary = mDefaultParameters.k

        // Calculate suitable target size.
        var maxVideoPixelsToRetainForViewport = Int.MAX_VALUE
        // Int.MAX_VALUE in either bound means no viewport limit. The pixel bound then stays
        // Int.MAX_VALUE and every format passes the check below.
        if (maxVideoWidth != Int.MAX_VALUE && maxVideoHeight != Int.MAX_VALUE) {
            for (i in 0 until trackGroups.a_5) {
                val format = trackGroups.d[i]
                // Non-positive sizes are skipped, which also keeps the divisions below from
                // dividing by zero.
                if (format.q > 0 && format.r_2 > 0) {
                    val maxFormatHeightToConsider: Int
                    val maxFormatWidthToConsider: Int
                    if (mExceedVideoConstraintsIfNecessary && (format.q > format.r_2) != (maxVideoWidth > maxVideoHeight)) {
                        // Swap the surface dimensions to align with the format orientation.
                        maxFormatHeightToConsider = maxVideoWidth
                        maxFormatWidthToConsider = maxVideoHeight
                    } else {
                        maxFormatHeightToConsider = maxVideoHeight
                        maxFormatWidthToConsider = maxVideoWidth
                    }
                    // Cross-multiplying compares the two aspect ratios without division. Example:
                    // q=1920, r_2=1080 against 1280x720 gives 1382400 >= 1382400, so this is true.
                    val exceedsMaxDueToWidth =
                        format.q * maxFormatHeightToConsider >= format.r_2 * maxFormatWidthToConsider
                    val requiredViewportPixels = if (exceedsMaxDueToWidth) {
                        // (a + b - 1) / b rounds up so the scaled side never falls short. Example:
                        // (1080*1280 + 1919) / 1920 = 720, giving Point(1280, 720).
                        val height = (format.r_2 * maxFormatWidthToConsider + format.q - 1) / format.q
                        Point(maxFormatWidthToConsider, height)
                    } else {
                        val width = (format.q * maxFormatHeightToConsider + format.r_2 - 1) / format.r_2
                        Point(width, maxFormatHeightToConsider)
                    }
                    val requiredVideoPixels = format.q * format.r_2
                    // Slightly relax constraints to prune similar formats.
                    val hasRequiredSize = format.q >= (requiredViewportPixels.x * 0.98f).toInt()
                            && format.r_2 >= (requiredViewportPixels.y * 0.98f).toInt()
                    // Keeps the smallest pixel count among formats that reach the required size
                    // within 2%. Example: 1280x720 needs at least 1254x705.
                    if (hasRequiredSize && requiredVideoPixels < maxVideoPixelsToRetainForViewport) {
                        maxVideoPixelsToRetainForViewport = requiredVideoPixels
                    }
                }
            }
        }

        // Build a track info for every track of the group.
        b1.e(4, "initialCapacity")
        var viewportFilteredRangeHolder = arrayOfNulls<Any>(4)
        var size = 0
        for (groupIndex in 0 until trackGroups.a_5) {
            val pixelCount = trackGroups.d[groupIndex].run {
                // -1 in either dimension means the size is unknown.
                if (q == -1 || r_2 == -1) -1 else q * r_2
            }
            // An unknown size fails this check unless no limit was computed.
            val isFormatWithinConstraints =
                maxVideoPixelsToRetainForViewport == Int.MAX_VALUE
                        || (pixelCount != -1 && pixelCount <= maxVideoPixelsToRetainForViewport)
            val rangeHolder = i.h(
                rendererIndex,
                trackGroups,
                groupIndex,
                mDefaultParameters,
                formatSupport[groupIndex],
                mixedMimeTypeSupport,
                isFormatWithinConstraints
            )
            val newSize = size + 1
            // The array grows before the write when it is full.
            if (viewportFilteredRangeHolder.size < newSize) {
                viewportFilteredRangeHolder = Arrays.copyOf(
                    viewportFilteredRangeHolder,
                    com.google.common.collect.s.b_2.a(viewportFilteredRangeHolder.size, newSize)
                )
            }
            viewportFilteredRangeHolder[size] = rangeHolder
            size = newSize
        }
        // Only the first size entries go into the list, so unused null slots are left out.
        return com.google.common.collect.u.j(viewportFilteredRangeHolder, size)
    }

    override fun invoke(listener: Any?) {
        when (mode) {
            // Mode 0 calls K0; every other mode calls F0.
            0 -> (listener as b_2).K0()
            else -> (listener as b_2).F0()
        }
    }

    /**
     * A resolvable failure opens the resolution dialog with request code 332. Any other failure,
     * or a failure to start the dialog, shows the settings prompt instead.
     */
    override fun onFailure(exception: Exception?) {
        (target as HuaweiLocationHelper).let { helper ->
            (argument as Activity).let { activity ->
                if (exception is ResolvableApiException) {
                    try {
                        // Throws if servicesListener is null or not a LocationDialogThrottle. The
                        // catch below then shows the prompt before any dialog opens.
                        Objects.requireNonNull(helper.owner.servicesListener as LocationDialogThrottle)
                        if (activity is WebViewActivity) {
                            activity.setLocationResolutionPending(true)
                        }
                        exception.startResolutionForResult(activity, 332)
                    } catch (sendEx: Exception) {
                        helper.owner.showLocationSettingsPrompt(activity, false)
                        // Returning here skips the timestamp, so a dialog that never opened is not
                        // counted by the throttle.
                        return
                    }
                    val owner = helper.owner
                    val silentMode = owner.silentMode
                    val throttle = owner.servicesListener as LocationDialogThrottle
                    // Silent mode leaves lastDismissTime unchanged, so it does not count
                    // toward the throttle.
                    if (!silentMode) {
                        throttle.lastDismissTime = System.currentTimeMillis()
                    }
                } else {
                    helper.owner.showLocationSettingsPrompt(activity, false)
                }
            }
        }
    }
}
