/*
 * Registers BoundBoxView with React Native under the name ImageBoundBoxView and applies its JSON
 * config prop. setConfig validates the config, stores the URI, boxes and box size on the view,
 * then requests layout. That layout request leads the view to load the image and apply the boxes.
 */
package com.dalveren.react.sdk.view.boundbox

import android.net.Uri
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.dalveren.core.context.BaseContext
import com.dalveren.react.sdk.util.JsonParser
import com.dalveren.react.sdk.view.protocol.ImageBoundBoxViewConfig

class ImageBoundBoxViewManager(
    private val baseContext: BaseContext
) : SimpleViewManager<BoundBoxView>() {
    override fun getName(): String = "ImageBoundBoxView"

    /**
     * Maps the onChanged and onError event names to JS props of the same names.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any>? {
        return MapBuilder
            .builder<String, Any>()
            .put("onChanged", MapBuilder.of("registrationName", "onChanged"))
            .put("onError", MapBuilder.of("registrationName", "onError"))
            .build()
    }

    override fun createViewInstance(reactContext: ThemedReactContext): BoundBoxView {
        return BoundBoxView(reactContext, baseContext)
    }

    @ReactProp(name = "config")
    fun setConfig(view: BoundBoxView, jsonParam: String) {
        // Throws if the parser returns null.
        val config = JsonParser.fromJson(jsonParam, ImageBoundBoxViewConfig::class.java)!!
        // Reports the error code of the first invalid field
        val isConfigValid = when {
            config.boxes.isEmpty() -> {
                view.dispatchError(22)
                false
            }
            config.uri.isNullOrEmpty() -> {
                view.dispatchError(21)
                false
            }
            config.width <= 0 -> {
                view.dispatchError(23)
                false
            }
            config.height <= 0 -> {
                view.dispatchError(24)
                false
            }
            else -> true
        }

        // An invalid config leaves the view's earlier state untouched.
        if (!isConfigValid) return

        try {
            view.imageUri = Uri.parse(config.uri)
        } catch (e: Exception) {
            view.dispatchError(21)
            return
        }

        // Boxes are replaced only when the lists differ, so an unchanged list does not trigger
        // another apply.
        if (view.boxes != config.boxes) {
            view.boxes.clear()
            view.boxes.addAll(config.boxes)
            view.pendingBoxUpdate = true
        }
        view.boxHeight = config.height
        view.boxWidth = config.width
        view.requestLayout()
    }
}
