/*
 * Renders a camera scanner view from layout attributes and turns scanner events into runs of the
 * dynamic action system. onParseLayoutAttr reads the pane geometry (converted from dp to px), the
 * mask color, the permission popup text and three action arrays into fields, and onAttributesBind
 * later applies them to the ScannerView. Binding first checks the camera permission. Without it,
 * binding asks for the permission at most once per node and stops before any callbacks are
 * installed. Scan results, scan errors and light visibility are written to the DataStore for the
 * context's accessKey, then the matching action array is run through runActions, while the end of
 * a pinch gesture logs a zoom event.
 */
package com.ixbevo.dynamic.render

import android.Manifest
import android.view.ScaleGestureDetector
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dalveren.app.dynamic.wrapper.DynamicBiTracker
import com.ixbevo.dynamic.actions.base.InteractiveAction
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.base.node.NodeFactory
import com.ixbevo.dynamic.data.DataStore
import com.ixbevo.dynamic.log.RenderTimer
import com.ixbevo.dynamic.render.base.ViewNode
import com.ixbevo.dynamic.render.view.ScannerView
import com.ixbevo.dynamic.utils.GsonHolder
import com.ixbevo.dynamic.wrapper.WrapperRegistry
import com.ixbevo.dynamo.log.DynamoLog
import com.ixbevo.scan.hmsscan.HmsScanner

class DUScannerViewNode(context: DUContext) : ViewNode<View>(context) {

    /**
     * Pane geometry in pixels. Each value is read as a dp float with a default of 0f and converted
     * by dpToPx.
     */
    private var paneWidth = 0
    private var paneHeight = 0
    private var panePositionX = 0
    private var panePositionY = 0
    private var maskColor: String? = null
    /**
     * Raw action arrays kept as JSON. runActions deserializes them again each time a callback
     * fires.
     */
    private var onSuccessAction: JsonArray? = null
    private var onFailAction: JsonArray? = null
    private var onLightVisibleChangedAction: JsonArray? = null
    /**
     * Starts as an empty string, but parsing may overwrite it with null. The permission request
     * falls back to "" in that case.
     */
    private var permissionPopupText: String? = ""

    /**
     * Limits this node to a single camera-permission request. The flag is cleared whether or not
     * the user grants the permission, so later binds without permission return silently.
     */
    private var shouldRequestPermission = true

    override fun createView(): View {
        return ScannerView(context.androidContext, context.accessKey)
    }

    override fun onParseLayoutAttr(attributes: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        super.onParseLayoutAttr(attributes, viewInfo)
        
        RenderTimer.startRender("DUScannerNode.onParseLayoutAttr")
        
        paneWidth = dpToPx(evaluateFloatOrDefault(attributes["paneWidth"], viewInfo, 0f))
        paneHeight = dpToPx(evaluateFloatOrDefault(attributes["paneHeight"], viewInfo, 0f))
        panePositionX = dpToPx(evaluateFloatOrDefault(attributes["panePositionX"], viewInfo, 0f))
        panePositionY = dpToPx(evaluateFloatOrDefault(attributes["panePositionY"], viewInfo, 0f))
        maskColor = evaluateString(attributes["maskColor"], viewInfo)
        permissionPopupText = evaluateString(attributes["permissionPopupText"], viewInfo)
        // Unlike the other attributes, the action arrays are evaluated with a null viewInfo.
        onSuccessAction = evaluateArray(attributes["onSuccess"], null)
        onFailAction = evaluateArray(attributes["onFail"], null)
        onLightVisibleChangedAction = evaluateArray(attributes["onLightVisibleChanged"], null)
        
        RenderTimer.endRender("DUScannerNode.onParseLayoutAttr")
    }

    override fun onAttributesBind(attributes: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        // If no ScannerView exists, the method returns before the base class binds anything.
        val scannerView = view as ScannerView? ?: return
        super.onAttributesBind(attributes, viewInfo)
        
        RenderTimer.startRender("DUScannerNode.onAttributesBind")
        
        // The top mask height equals the pane's Y offset and the left mask width equals its X
        // offset, so the scan window starts at (panePositionX, panePositionY) and measures
        // paneWidth by paneHeight.
        scannerView.topMask.layoutParams.height = panePositionY
        scannerView.maskRow.layoutParams.height = paneHeight
        scannerView.leftMask.layoutParams.width = panePositionX
        scannerView.scanWindow.layoutParams.width = paneWidth
        
        val permissionHelper = WrapperRegistry.getWrapper(context.accessKey).impl.permissionHelper
        val result = permissionHelper.checkPermissions(context.androidContext, listOf(Manifest.permission.CAMERA))
        DynamoLog.logger?.i("SPPDynamicSDK_$TAG", "onAttributesBind checkPermission camera result: $result")
        
        // Without camera permission, the method ends the render timer and returns before it sets
        // the mask color, registers the lifecycle observer or installs any scanner callback.
        if (!result) {
            if (shouldRequestPermission) {
                permissionHelper.requestPermissions(context.androidContext, permissionPopupText ?: "", listOf(Manifest.permission.CAMERA))
                shouldRequestPermission = false
            }
            RenderTimer.endRender("DUScannerNode.onAttributesBind")
            return
        }
        
        scannerView.setMaskColor(maskColor)
        // The attached flag keeps repeated binds from adding the view as a lifecycle observer more
        // than once. The flag is set even when the context is not a FragmentActivity and no
        // observer is added.
        if (!scannerView.attached) {
            (scannerView.context as? FragmentActivity)?.lifecycle?.addObserver(scannerView)
            scannerView.attached = true
        }

        // Each bind replaces the callbacks, so they capture the viewInfo from the most recent
        // bind.
        scannerView.setOnScanResultCallback(object : HmsScanner.ScanResultCallback {
            override fun onError(viewID: Int, error: Int) {
                DynamoLog.logger?.w("SPPDynamicSDK_$TAG", "scan onError: viewTag: $viewID, error: $error")
                val store = DataStore.getStore(context.accessKey)
                // errorCode is left in the store after the fail actions run. The success path
                // removes its keys.
                store.put("errorCode", GsonHolder.gson.toJsonTree(error))
                runActions(this@DUScannerViewNode, onFailAction, viewInfo)
            }

            override fun onResult(viewID: Int, qrCode: List<String>, barCode: List<String>, imageURI: List<String>) {
                DynamoLog.logger?.i("SPPDynamicSDK_$TAG", "scan onResult: viewTag: $viewID, qrCode: $qrCode, barCode: $barCode, imageURI: $imageURI")

                val store = DataStore.getStore(context.accessKey)
                // The QR codes come before the barcodes, so ["a"] and ["b","c"] are stored as
                // ["a","b","c"].
                store.put("codes", GsonHolder.gson.toJsonTree(qrCode + barCode))
                store.put("imageURIs", GsonHolder.gson.toJsonTree(imageURI))

                runActions(this@DUScannerViewNode, onSuccessAction, viewInfo)

                // The result keys are removed once runActions returns, so later reads of the store
                // no longer find them.
                store.remove("codes")
                store.remove("imageURIs")
            }

        })

        scannerView.setOnLightVisibleChangeCallback(object : HmsScanner.LightVisibleCallback {
            override fun onLightVisibleChanged(visible: Boolean, viewID: Int) {
                DynamoLog.logger?.i("SPPDynamicSDK_$TAG", "scan onLightVisible: visible: $visible, viewId: $viewID")
                val store = DataStore.getStore(context.accessKey)
                // lightVisible stays in the store and is overwritten on each change.
                store.put("lightVisible", GsonHolder.gson.toJsonTree(visible))
                runActions(this@DUScannerViewNode, onLightVisibleChangedAction, viewInfo)
            }
        })

        scannerView.setOnScaleListener(ScaleGestureDetector(context.androidContext, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                DynamoLog.logger?.i("SPPDynamicSDK_$TAG", "onScaleBegin: ${detector.scaleFactor}")
                // The superclass returns true, which lets the scale gesture continue to
                // onScaleEnd.
                return super.onScaleBegin(detector)
            }

            override fun onScaleEnd(detector: ScaleGestureDetector) {
                // scaleFactor is the change since the previous scale event, not across the whole
                // pinch. For example, 1.05 logs a zoom in, 0.9 logs a zoom out, and exactly 1.0
                // logs nothing.
                val scale = detector.scaleFactor
                DynamoLog.logger?.i("SPPDynamicSDK_$TAG", "onScaleEnd: $scale")
                val actionId = when {
                    scale > 1f -> "action_spp_scan_zoom_in"
                    scale < 1f -> "action_spp_scan_zoom_out"
                    else -> null
                }

                actionId?.let {
                    WrapperRegistry.getWrapper(context.accessKey).event.logEvent(
                        it, 
                        "shopee_pay_qr_scan", 
                        null, 
                        null, 
                        JsonObject().apply { addProperty("source", "camera") }
                    )
                }
                super.onScaleEnd(detector)
            }
        }))

        RenderTimer.endRender("DUScannerNode.onAttributesBind")
    }

    /**
     * Creates a DUScannerViewNode for a given DUContext through the NodeFactory interface.
     */
    class Factory : NodeFactory {
        override fun createNode(context: DUContext): DynamicNode = DUScannerViewNode(context)
    }

    companion object {
        private const val TAG = "DUScannerNode"

        // Parses the given action list and runs each of its steps on the node.
        private fun runActions(
            node: DUScannerViewNode,
            actionsJson: JsonArray?,
            viewInfo: ViewInfo?
        ) {
            // A null or empty array does nothing and skips JSON parsing.
            if (actionsJson == null || actionsJson.isEmpty()) return
            val gson = Gson()
            val typeToken = ActionListTypeToken().type
            // A parse failure is logged and treated as an empty list, so the scanner callback that
            // called this does not throw.
            val list: List<InteractiveAction> = try {
                gson.fromJson(actionsJson, typeToken)
            } catch (e: Exception) {
                DynamoLog.logger?.e("SPPDynamicSDK_$TAG", "parse action json failed! $e")
                emptyList()
            }
            // Actions run in array order, and each action's steps run in their own order. An
            // action without steps, or a step without an actionType, is skipped without stopping
            // the rest.
            list.forEach { action ->
                val steps = action.steps ?: return@forEach
                steps.forEach { step ->
                    val actionType = step.actionType ?: return@forEach
                    node.runAction(actionType, step.params, step.callback, viewInfo)
                }
            }
        }
    }
}
