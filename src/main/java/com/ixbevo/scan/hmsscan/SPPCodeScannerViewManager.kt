package com.ixbevo.scan.hmsscan

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.ixbevo.scan.protocol.ScanConfig
import com.ixbevo.scan.protocol.ScanConfigWrapper
import com.ixbevo.scan.protocol.ScanLogger
import com.ixbevo.scan.protocol.ScanReporter
import com.ixbevo.scan.protocol.ScanTimingListener
import java.util.concurrent.Executor

/**
 * The "SPPCodeScannerView" React view: an [HmsScanner] with the scan config, timing listener and
 * logger it is given, scanning from its creation, following its host's lifecycle as the dynamic
 * page's ScannerView does, and sending the codes read (or the error code) to JS by view tag.
 */
class SPPCodeScannerViewManager(
    private val logger: ScanLogger?,
    private val timingListener: ScanTimingListener?,
    executor: Executor?,
    private val scanConfig: ScanConfig?,
) : SimpleViewManager<HmsScanner>() {

    /** Each live scanner's host listener, removed from its React context when the view goes. */
    private val hostListeners = HashMap<HmsScanner, Pair<ThemedReactContext, LifecycleEventListener>>()

    override fun getName(): String = "SPPCodeScannerView"

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> =
        MapBuilder.of(
            ON_SUCCESS, MapBuilder.of("registrationName", ON_SUCCESS),
            ON_FAIL, MapBuilder.of("registrationName", ON_FAIL),
        )

    override fun createViewInstance(reactContext: ThemedReactContext): HmsScanner {
        // The scan kit's view is built on an activity; without one the scanner is not started.
        val activity = reactContext.currentActivity
        val scanner = HmsScanner(activity ?: reactContext, scanConfig, ScanReporter(timingListener), logger, null, 0)
        scanner.resultCallback = object : HmsScanner.ScanResultCallback {
            override fun onError(viewID: Int, error: Int) {
                dispatch(reactContext, CodeScanEvent(viewID, ON_FAIL, emptyList(), emptyList(), emptyList(), error))
            }

            override fun onResult(viewID: Int, qrCode: List<String>, barCode: List<String>, imageURI: List<String>) {
                dispatch(reactContext, CodeScanEvent(viewID, ON_SUCCESS, qrCode, barCode, imageURI, 0))
            }
        }
        if (activity != null) {
            scanner.startScan(0, ScanConfigWrapper(null), null)
        }
        val listener = object : LifecycleEventListener {
            override fun onHostResume() {
                scanner.remoteView?.onResume()
                scanner.scanEventListener?.recordStartTime()
            }

            override fun onHostPause() {
                scanner.remoteView?.onPause()
                scanner.scanEventListener?.incrementCount()
            }

            override fun onHostDestroy() {
                scanner.remoteView?.onDestroy()
            }
        }
        hostListeners[scanner] = Pair(reactContext, listener)
        reactContext.addLifecycleEventListener(listener)
        return scanner
    }

    /** The collected scan timing is reported when the view goes. */
    override fun onDropViewInstance(view: HmsScanner) {
        hostListeners.remove(view)?.let { (context, listener) -> context.removeLifecycleEventListener(listener) }
        view.remoteView?.onDestroy()
        view.scanEventListener?.report()
        super.onDropViewInstance(view)
    }

    private fun dispatch(reactContext: ThemedReactContext, event: CodeScanEvent) {
        reactContext.getNativeModule(UIManagerModule::class.java)?.eventDispatcher?.dispatchEvent(event)
    }

    /** Sent to JS: the QR codes, bar codes and picture URIs read, or the scanner's error code. */
    class CodeScanEvent(
        viewTag: Int,
        private val name: String,
        val qrCode: List<String>,
        val barCode: List<String>,
        val imageURI: List<String>,
        val error: Int,
    ) : Event<CodeScanEvent>(viewTag) {
        override fun getEventName(): String = name

        override fun dispatch(rctEventEmitter: RCTEventEmitter) {
            val map = Arguments.createMap()
            if (name == ON_FAIL) {
                map.putInt("error", error)
            } else {
                map.putArray("qrCode", Arguments.fromList(qrCode))
                map.putArray("barCode", Arguments.fromList(barCode))
                map.putArray("imageURI", Arguments.fromList(imageURI))
            }
            rctEventEmitter.receiveEvent(viewTag, name, map)
        }
    }

    companion object {
        const val ON_SUCCESS = "onScanSuccess"
        const val ON_FAIL = "onScanFail"
    }
}
