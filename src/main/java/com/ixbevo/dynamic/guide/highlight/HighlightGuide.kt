/*
 * Supplies a rounded highlight rectangle for the view registered under viewTag, found
 * asynchronously: the first computeRect call starts a GuideChecker search and returns null, and
 * the rectangle appears in highlightRect once the checker reports the view. When tag is set, a
 * first checker locates that container; if it is a RecyclerView, the target is searched inside it,
 * and otherwise, or on failure, inside the outer list. A failed search hides the current layer
 * view and sets failed.
 */
package com.ixbevo.dynamic.guide.highlight

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.reactpush.v0.ActionRunnable
import com.ixbevo.dynamic.guide.util.ViewRectUtils
import com.ixbevo.dynamic.utils.ViewRegistry
import com.ixbevo.dynamo.log.DynamoLog

class HighlightGuide(
    private val recyclerView: RecyclerView?,
    private val viewTag: String,
    private val tag: String?
) : HighlightShape() {

    var highlightRect: Rect? = null
    var guideChecker: GuideChecker? = null
    /**
     * Set only on the first call, so the logged find times run from the first computeRect.
     */
    private var startTime: Long = 0
    private var started: Boolean = false
    var failed: Boolean = false

    private object HighlightViewFinder : (String) -> View? {
        override fun invoke(tag: String): View? = ViewRegistry.findView(tag)
    }

    init {
        shape = HighlightShape.ShapeType.ROUND_RECTANGLE
    }

    override fun computeRect(parentView: View): Rect? {
        if (highlightRect != null) {
            return highlightRect
        }

        // Skip multiple searches while already started.
        if (started) {
            // highlightRect is still null here, so every call during the search returns null.
            return highlightRect
        }

        if (startTime == 0L) {
            startTime = SystemClock.elapsedRealtime()
        }

        started = true

        // If a tag is provided, find that view first and search for viewTag inside it.
        if (!tag.isNullOrBlank()) {
            guideChecker = GuideChecker(
                parentView,
                recyclerView,
                includeStatusBar = true,
                offset = style.scrollingOffset,
                viewTag = tag,
                viewFinder = HighlightViewFinder,
                onGuideShow = { view ->
                    if (view is RecyclerView) {
                        // The container is itself a list, so that list is the one scrolled,
                        // without the status bar margin.
                        findAndHighlight(parentView, view, false)
                    } else {
                        findAndHighlight(parentView, recyclerView, true)
                    }
                },
                onGuideFail = {
                    findAndHighlight(parentView, recyclerView, true)
                }
            ).apply {
                active = true
                check(false)
            }
        } else {
            findAndHighlight(parentView, recyclerView, true)
        }

        // Posted whichever path started the search.
        parentView.postDelayed(ActionRunnable(this, 9), style.searchViewTimeout)

        return highlightRect
    }

    fun findAndHighlight(parentView: View, targetRecyclerView: RecyclerView?, includeStatusBar: Boolean) {
        // Replaces any earlier checker in guideChecker, including the one for tag.
        guideChecker = GuideChecker(
            parentView,
            targetRecyclerView,
            includeStatusBar = includeStatusBar,
            offset = style.scrollingOffset,
            viewTag = viewTag,
            viewFinder = HighlightViewFinder,
            onGuideShow = { view ->
                highlightRect = ViewRectUtils.getRectInAncestor(parentView, view)
                applyCornerRadius(view)
                tipView?.invalidate()
                val elapsed = SystemClock.elapsedRealtime() - startTime
                DynamoLog.logger?.d("SPPDynamicSDK_HighLightViewTag", "$viewTag findViewTime: $elapsed")
            },
            onGuideFail = {
                layerType?.hideCurrentView()
                failed = true
                val elapsed = SystemClock.elapsedRealtime() - startTime
                DynamoLog.logger?.d("SPPDynamicSDK_HighLightViewTag", "$viewTag findViewFailedTime: $elapsed")
            }
        ).apply {
            // Must be set before check, which returns at once while the checker is inactive.
            active = true
            check(false)
        }
    }

    private fun applyCornerRadius(view: View) {
        val bg = view.background
        // cornerRadii can only be read from API 24, so older devices and other drawables keep the
        // current padding.
        if (bg !is GradientDrawable || Build.VERSION.SDK_INT < 24) return
        val radii = bg.cornerRadii
        // Uses the smallest corner radius, e.g. radii 8, 8, 12, 12 give padding 8; null or empty
        // radii give 0.
        padding = if (radii != null && radii.isNotEmpty()) radii.reduce { acc, f -> minOf(acc, f) }.toInt() else 0
    }
}
