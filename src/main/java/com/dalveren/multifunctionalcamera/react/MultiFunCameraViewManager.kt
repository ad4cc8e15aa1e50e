package com.dalveren.multifunctionalcamera.react

import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.dalveren.multifunctionalcamera.function.barcode.BarcodeDecoder
import com.dalveren.multifunctionalcamera.function.config.CameraFunctionConfig
import com.dalveren.multifunctionalcamera.react.monitor.ScanMonitor

/**
 * The React camera view that scans codes ("MultiFunCameraView"): frames go to [decoder], found
 * codes to the page as "onScanResult"; [monitor] hears each view's scan session.
 */
class MultiFunCameraViewManager(
    private val decoder: BarcodeDecoder,
    private val config: CameraFunctionConfig,
    private val monitor: ScanMonitor,
) : SimpleViewManager<MultiFunCameraView>() {

    override fun getName(): String = "MultiFunCameraView"

    override fun createViewInstance(context: ThemedReactContext): MultiFunCameraView =
        MultiFunCameraView(context, decoder, config.newFrameMonitor(), monitor)

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> =
        MapBuilder.of("onScanResult", MapBuilder.of("registrationName", "onScanResult"))

    @ReactProp(name = "paused")
    fun setPaused(view: MultiFunCameraView, paused: Boolean) {
        view.setPaused(paused)
    }

    override fun onDropViewInstance(view: MultiFunCameraView) {
        view.finish()
        super.onDropViewInstance(view)
    }
}
