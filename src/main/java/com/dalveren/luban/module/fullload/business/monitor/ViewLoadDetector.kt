package com.dalveren.luban.module.fullload.business.monitor

import android.graphics.Rect
import android.graphics.Region
import android.graphics.RegionIterator
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalveren.luban.api.fullload.LoadTimeStage

/**
 * One detection round over a page's views: which are loaded, which lie on the visible screen (above
 * the keyboard limit), and the counts and loaded area shares by kind that make the round's
 * [LoadTimeStage]. With [calOverlappingArea] views covering one another count their shared area
 * once; otherwise areas are summed.
 */
internal class ViewLoadDetector(private val calOverlappingArea: Boolean) {

    /**
     * [collectors] and [banners] go index by index with [viewList] (null where the view is neither).
     * [bottomLimit] (screen y; 0 for none) cuts the visible screen. [results] keeps, per view, the
     * round's [timestamp] at which it was first found loaded, for views that carry no load time of
     * their own. The stage's load times are uptime ms; [onStage] receives it.
     */
    fun detect(
        decorView: View,
        viewList: List<View>,
        collectors: List<ExposureProgressCollector?>,
        banners: List<BannerProgressMonitor?>,
        timestamp: Long,
        bottomLimit: Int,
        results: LinkedHashMap<Any, Any>?,
        onStage: (LoadTimeStage) -> Unit,
    ) {
        val location = IntArray(2)
        decorView.getLocationOnScreen(location)
        val screen = Rect(location[0], location[1], location[0] + decorView.width, location[1] + decorView.height)
        if (bottomLimit > 0 && bottomLimit < screen.bottom) screen.bottom = bottomLimit
        val stats = Array(KINDS) { KindStats(calOverlappingArea) }
        var visibleCount = 0
        var visibleLoaded = 0
        var loadTime = 0L
        var imageLoadTime = 0L
        viewList.forEachIndexed { index, view ->
            if (view.visibility != View.VISIBLE || view.width <= 0 || view.height <= 0) return@forEachIndexed
            val kind = kindOf(view)
            view.getLocationOnScreen(location)
            val rect = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
            val visibleRect = Rect()
            val visible = visibleRect.setIntersect(rect, screen)
            val loaded = collectors.getOrNull(index)?.isExposureLoaded()
                ?: banners.getOrNull(index)?.isCurrentBannerLoaded()
                ?: isLoaded(view, kind)
            stats[kind].add(rect, if (visible) visibleRect else null, loaded)
            if (kind != KIND_ALL) stats[KIND_ALL].add(rect, if (visible) visibleRect else null, loaded)
            if (visible) visibleCount++
            if (!loaded) return@forEachIndexed
            if (visible) visibleLoaded++
            val stage = if (kind == KIND_IMAGE) STAGE_IMAGE else STAGE_CONTENT
            val time = FullLoadViewTags.getLoadTimeByStage(view, stage)
                ?: results?.getOrPut(view) { timestamp } as? Long
                ?: timestamp
            if (visible) {
                if (time > loadTime) loadTime = time
                if (kind == KIND_IMAGE && time > imageLoadTime) imageLoadTime = time
            }
        }
        val isFullLoad = visibleCount > 0 && visibleLoaded == visibleCount
        val all = stats[KIND_ALL]
        val img = stats[KIND_IMAGE]
        val text = stats[KIND_TEXT]
        val video = stats[KIND_VIDEO]
        onStage(
            LoadTimeStage(
                loadTime = loadTime,
                imageLoadTime = imageLoadTime,
                isFullLoad = isFullLoad,
                fullState = when {
                    isFullLoad -> LoadTimeStage.FULL_STATE_FULL
                    visibleLoaded > 0 -> LoadTimeStage.FULL_STATE_PARTIAL
                    else -> LoadTimeStage.FULL_STATE_NONE
                },
                controlCount = all.loadedCount,
                visibleControlCount = all.visibleLoadedCount,
                imgCount = img.loadedCount,
                imgVisibleCount = img.visibleLoadedCount,
                textCount = text.loadedCount,
                textVisibleCount = text.visibleLoadedCount,
                videoCount = video.loadedCount,
                videoVisibleCount = video.visibleLoadedCount,
                areaRate = all.areaRate(),
                visibleAreaRate = all.visibleAreaRate(),
                imgAreaRate = img.areaRate(),
                imgVisibleAreaRate = img.visibleAreaRate(),
                textAreaRate = text.areaRate(),
                textVisibleAreaRate = text.visibleAreaRate(),
                videoAreaRate = video.areaRate(),
                videoVisibleAreaRate = video.visibleAreaRate(),
            )
        )
    }

    /**
     * The kind a view's load-type tag names (1 image, 2 text, 3 video), else the kind its class
     * shows; anything else is a plain control.
     */
    private fun kindOf(view: View): Int {
        val type = FullLoadViewTags.getLoadType(view)
        if (type in KIND_IMAGE..KIND_VIDEO) return type
        return when (view) {
            is ImageView -> KIND_IMAGE
            is TextView -> KIND_TEXT
            is TextureView, is SurfaceView -> KIND_VIDEO
            else -> KIND_ALL
        }
    }

    /**
     * A view marked loaded is; otherwise an image once it shows a drawable, a text once it has
     * text, a video once it carries its load time, a plain control once laid out.
     */
    private fun isLoaded(view: View, kind: Int): Boolean {
        if (FullLoadViewTags.isLoaded(view)) return true
        return when (kind) {
            KIND_IMAGE -> (view as? ImageView)?.drawable != null || FullLoadViewTags.getLoadTimeByStage(view, STAGE_IMAGE) != null
            KIND_TEXT -> !(view as? TextView)?.text.isNullOrEmpty()
            KIND_VIDEO -> FullLoadViewTags.getLoadTime(view) != null
            else -> true
        }
    }

    /** The views of one kind: their count and area, loaded or not, in all and on the visible screen. */
    private class KindStats(private val union: Boolean) {
        var loadedCount = 0
        var visibleLoadedCount = 0
        private val total = Area(union)
        private val loaded = Area(union)
        private val visibleTotal = Area(union)
        private val visibleLoaded = Area(union)

        fun add(rect: Rect, visibleRect: Rect?, isLoaded: Boolean) {
            total.add(rect)
            visibleRect?.let { visibleTotal.add(it) }
            if (isLoaded) {
                loadedCount++
                loaded.add(rect)
                if (visibleRect != null) {
                    visibleLoadedCount++
                    visibleLoaded.add(visibleRect)
                }
            }
        }

        fun areaRate(): Float = rate(loaded.value(), total.value())

        fun visibleAreaRate(): Float = rate(visibleLoaded.value(), visibleTotal.value())

        private fun rate(part: Long, whole: Long): Float = if (whole <= 0) 0f else part.toFloat() / whole
    }

    /** A sum of rectangle areas, or the area of their union when [union]. */
    private class Area(private val union: Boolean) {
        private var sum = 0L
        private val region = Region()

        fun add(rect: Rect) {
            if (union) region.op(rect, Region.Op.UNION) else sum += rect.width().toLong() * rect.height()
        }

        fun value(): Long {
            if (!union) return sum
            var area = 0L
            val part = Rect()
            val iterator = RegionIterator(region)
            while (iterator.next(part)) area += part.width().toLong() * part.height()
            return area
        }
    }

    companion object {
        private const val KINDS = 4
        const val KIND_ALL = 0
        const val KIND_IMAGE = 1
        const val KIND_TEXT = 2
        const val KIND_VIDEO = 3

        /** The FullLoadViewTags stage whose time a loaded content view reports. */
        private const val STAGE_CONTENT = 1

        /** The stage whose time a loaded image reports. */
        private const val STAGE_IMAGE = 2
    }
}
