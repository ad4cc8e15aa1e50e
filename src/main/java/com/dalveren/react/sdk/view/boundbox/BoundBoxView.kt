/*
 * Shows an image inside a selection view within a scroll view for React Native and draws
 * configurable boxes on it. setConfig fills boxes, sizes and imageUri, then requestLayout posts a
 * forced measure and layout. onMeasure starts the image load once the selection view has a width,
 * and BoundBoxImageTarget applies the boxes when the bitmap arrives. Box edits go out through
 * BoxChangeListener and errors through dispatchError.
 */
package com.dalveren.react.sdk.view.boundbox

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import com.beeasy.renreren.R
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.events.EventDispatcher
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.react.sdk.view.boundbox.event.BoxErrorEvent
import com.dalveren.react.sdk.view.protocol.Box
import com.dalveren.selectionview.SelectionBox
import com.dalveren.selectionview.SelectionView

class BoundBoxView(context: Context, private val baseContext: BaseContext) :
    FrameLayout(context, null, DEFAULT_VALUE) {
    var boxHeight = 0
    var boxWidth = 0
    val reactContext = context as ReactContext
    val eventDispatcher: EventDispatcher = reactContext
        .getNativeModule(UIManagerModule::class.java)!!
        .eventDispatcher
    var imageUri: Uri = Uri.EMPTY
        set(value) {
            field = value
        }
    /**
     * Mutated in place by setConfig; applyBoxes treats the first entry as the box to select.
     */
    var boxes: ArrayList<Box> = arrayListOf()
    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        // The listener is attached after inflation, once the selection view exists.
        inflate(context, R.layout.layout_image_bound_box_view, this)

        (getChildViewById(R.id.selection_view) as SelectionView)
            .setOnBoxChangeListener(BoxChangeListener(this))
    }

    /**
     * Set when setConfig replaces the boxes; onMeasure applies them and clears it, but only once
     * the selection view already has a drawable.
     */
    var pendingBoxUpdate = false

    /**
     * Measures again at the current size with EXACTLY specs and lays out at the current bounds, so
     * onMeasure and onLayout run again.
     */
    private var layoutRunnable = Runnable {
        measure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        )
        layout(left, top, right, bottom)
    }

    fun dispatchError(code: Int) =
        eventDispatcher.dispatchEvent(
            BoxErrorEvent(id, code)
        )

    fun applyBoxes() {
        val boundingBoxes = ArrayList<SelectionBox>(boxes.size)
        boxes.forEach {
            boundingBoxes.add(
                SelectionBox(
                    it.boxId, it.top, it.left, it.width, it.height
                )
            )
        }

        if ((getChildViewById(R.id.selection_view) as SelectionView?) != null) {
            (getChildViewById(R.id.selection_view) as SelectionView).let {
                val selectedBoxId = boxes[0].boxId
                val model = it.selectionModel
                require(boundingBoxes.isNotEmpty()) { "boxes data is empty" }
                // The model's boxes are replaced, not merged, so boxes absent from the config
                // disappear.
                model.boxes.clear()
                model.boxes.addAll(boundingBoxes)
                model.selectBox(selectedBoxId)
                it.refreshBoxes()
                it.invalidate()
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Centers the selection view vertically inside the scroll view when it is shorter; a
        // taller one keeps the position the layout gave it.
        if ((getChildViewById(R.id.selection_view) as SelectionView).measuredHeight <
            (getChildViewById(R.id.scroll_view) as ScrollView).measuredHeight
        ) {
            val parentHeight =
                (getChildViewById(R.id.scroll_view) as ScrollView).measuredHeight
            val childHeight =
                (getChildViewById(R.id.selection_view) as SelectionView).measuredHeight

            // For example, a scroll view 1000 high and a selection view 600 high give top 200 and
            // bottom 800.
            val top = (parentHeight - childHeight) / 2
            val bottom = top + (getChildViewById(R.id.selection_view) as SelectionView).measuredHeight
            (getChildViewById(R.id.selection_view) as SelectionView).layout(
                (getChildViewById(R.id.selection_view) as SelectionView).left, top,
                (getChildViewById(R.id.selection_view) as SelectionView).right, bottom
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Loads only when there is no drawable yet; a zero width means the selection view is
        // unmeasured, so loading waits for a later pass.
        if (imageUri.toString() != "" &&
            (getChildViewById(R.id.selection_view) as SelectionView).drawable == null &&
            (getChildViewById(R.id.selection_view) as SelectionView).measuredWidth != 0 // for measure first
        ) {
            val boundBoxImageTarget =
                BoundBoxImageTarget(this)
            ImageLoaderManager.getImageLoader(baseContext).run {
                with(context).asBitmap().apply {
                    model = imageUri
                    // The width is passed for both dimensions, so the target size is a square as
                    // wide as the selection view.
                    resize(
                        (getChildViewById(R.id.selection_view) as SelectionView).measuredWidth,
                        (getChildViewById(R.id.selection_view) as SelectionView).measuredWidth
                    )
                    metricsReporter(ImageMetricsReporter())
                    into(boundBoxImageTarget)
                }
            }
        } else if ((getChildViewById(R.id.selection_view) as SelectionView).drawable != null && pendingBoxUpdate) {
            applyBoxes()
            pendingBoxUpdate = false
        }
    }

    override fun requestLayout() {
        super.requestLayout()
        post(layoutRunnable)
    }

    /**
     * Failed lookups are not cached, so they are searched again on the next call.
     */
    fun getChildViewById(id: Int): View? {
        // Check if the requested view is in the cache
        if (id in viewCache) {
            return viewCache[id]
        }
        // If not in the cache, find the view using findViewById()
        val view = findViewById<View?>(id)
        if (view != null) {
            // If the view is found, add it to the cache for future use
            viewCache[id] = view
        }
        return view
    }
}
