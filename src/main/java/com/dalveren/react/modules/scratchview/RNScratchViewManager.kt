package com.dalveren.react.modules.scratchview

import com.dalveren.core.context.BaseContext
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager

/**
 * The "RNScratchView" React view: a [ScratchView] whose children are uncovered by scratching,
 * sending onScratchProgressChanged and onScratchDone.
 */
class RNScratchViewManager(baseContext: BaseContext) : ViewGroupManager<ScratchView>() {

    override fun getName() = "RNScratchView"

    override fun createViewInstance(reactContext: ThemedReactContext) = ScratchView(reactContext)

    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> = MapBuilder.of<String, Any>(
        "onScratchProgressChanged", MapBuilder.of("registrationName", "onScratchProgressChanged"),
        "onScratchDone", MapBuilder.of("registrationName", "onScratchDone")
    )
}
