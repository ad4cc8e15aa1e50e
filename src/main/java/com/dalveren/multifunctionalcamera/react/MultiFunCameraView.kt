package com.dalveren.multifunctionalcamera.react

import android.widget.FrameLayout
import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.dalveren.multifunctionalcamera.frameprocessor.Frame
import com.dalveren.multifunctionalcamera.function.barcode.BarcodeDecoder
import com.dalveren.multifunctionalcamera.function.barcode.BarcodeResult
import com.dalveren.multifunctionalcamera.function.frame.FrameProcessMonitor
import com.dalveren.multifunctionalcamera.react.monitor.ScanMonitor
import com.dalveren.multifunctionalcamera.react.monitor.ScanMonitorData

/**
 * The camera scan view. The camera opens with the view's attachment; the camera device hands its
 * preview frames to [onFrame] (no camera device is built in here: the view shows no preview and
 * gets no frames until one is). Each frame is decoded; found codes go to the page as
 * "onScanResult". The session ends with [finish], which reports its times to the monitor.
 */
class MultiFunCameraView(
    private val reactContext: ThemedReactContext,
    private val decoder: BarcodeDecoder,
    private val frameMonitor: FrameProcessMonitor,
    private val monitor: ScanMonitor,
) : FrameLayout(reactContext) {
    private var openCameraTime = -1L
    private var startScanTime = -1L
    private var firstScanTime = -1L
    private var scanIndex = 0
    private var pauseNum = 0
    private var paused = false
    private var finished = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (openCameraTime < 0) {
            openCameraTime = System.currentTimeMillis()
            monitor.onCameraOpen()
            startScanTime = System.currentTimeMillis()
            monitor.onScanStart()
        }
    }

    fun setPaused(paused: Boolean) {
        if (paused && !this.paused) {
            pauseNum++
            monitor.onScanPause()
        }
        this.paused = paused
    }

    /** Decodes one preview frame; null when scanning is paused or over. */
    fun onFrame(frame: Frame): BarcodeResult? {
        if (paused || finished) return null
        frameMonitor.onBatchStart()
        val start = System.currentTimeMillis()
        val result = decoder.decodeFrame(frame, null)
        frameMonitor.onFrameProcessed(System.currentTimeMillis() - start)
        frameMonitor.onBatchEnd(result.hasResult())
        if (result.hasResult()) {
            scanIndex++
            if (firstScanTime < 0) firstScanTime = System.currentTimeMillis()
            reactContext.getNativeModule(UIManagerModule::class.java)!!.eventDispatcher
                .dispatchEvent(ScanResultEvent(id, result))
        }
        return result
    }

    fun finish() {
        if (finished) return
        finished = true
        monitor.onScanFinish(
            ScanMonitorData(openCameraTime, startScanTime, firstScanTime, System.currentTimeMillis(), scanIndex, pauseNum, 0)
        )
    }

    /** The codes of one scan: QR codes and barcodes. */
    class ScanResultEvent(viewId: Int, val result: BarcodeResult) : Event<ScanResultEvent>(viewId) {
        override fun getEventName(): String = "onScanResult"

        override fun dispatch(rctEventEmitter: RCTEventEmitter) {
            val data = Arguments.createMap()
            data.putArray("qrCodes", Arguments.fromList(result.qrCodes))
            data.putArray("barCodes", Arguments.fromList(result.barCodes))
            rctEventEmitter.receiveEvent(viewTag, eventName, data)
        }
    }
}
