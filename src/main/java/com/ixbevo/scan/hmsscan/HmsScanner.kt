package com.ixbevo.scan.hmsscan

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.widget.FrameLayout
import com.dalveren.livechat.chatcore.presenter.TaskRunnable
import com.dalveren.luban.module.rnlag.business.RNLagRunnable
import com.google.android.exoplayer2.z
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanBase
import com.huawei.hms.ml.scan.HmsScanFrame
import com.huawei.hms.ml.scan.HmsScanFrameOptions
import com.ixbevo.scan.protocol.ScanConfig
import com.ixbevo.scan.protocol.ScanConfigWrapper
import com.ixbevo.scan.protocol.ScanLogger
import com.ixbevo.scan.protocol.ScanReporter
import com.ixbevo.scan.utils.ScanResponse
import com.ixbevo.scan.utils.splitScanResults
import com.renreren.login.ui.activity.CallbackDispatcher3
import me.lwn.library.globalcontext.GlobalContext
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

/**
 * The camera code scanner: hosts the HMS scan kit's remote view, hands the codes it reads to
 * [resultCallback] (with the saved pictures' URIs when the scan options ask for them), reports
 * failures and the torch button's visibility, and keeps the session timing in [scanEventListener].
 * Built without arguments it only decodes still pictures ([scanBitmap]).
 */
class HmsScanner(
    context: Context,
    val scanConfig: ScanConfig?,
    val scanEventListener: ScanReporter?,
    val logger: ScanLogger?,
    var resultCallback: ScanResultCallback?,
    val scannerId: Int,
) : FrameLayout(context) {

    constructor() : this(GlobalContext.getContext(), null, null, null, null, 0)

    /** Hears the codes read by the scanner with tag viewID, or its error code. */
    interface ScanResultCallback {
        fun onError(viewID: Int, error: Int)

        fun onResult(viewID: Int, qrCode: List<String>, barCode: List<String>, imageURI: List<String>)
    }

    /** Hears whether the torch button should show. */
    interface LightVisibleCallback {
        fun onLightVisibleChanged(visible: Boolean, viewID: Int)
    }

    var onLightVisibleCallback: LightVisibleCallback? = null

    /** The last hidden state sent to [onLightVisibleCallback]; null until the first report. */
    var flashlightHidden: Boolean? = null

    var remoteView: RemoteView? = null

    var options: ScanConfigWrapper = ScanConfigWrapper(null)

    /** When the last read was reported, for the scan interval. */
    private var lastResultTime = 0L

    val activity: Activity
        get() = context as Activity

    /**
     * Starts the camera scanner for [codeType] (1 bar codes, 2 QR codes, anything else both) inside
     * [boundingBox] (the whole view when null), with [options] for the pictures of the read codes.
     */
    fun startScan(codeType: Int, options: ScanConfigWrapper, boundingBox: Rect?) {
        this.options = options
        val format = when (codeType) {
            1 -> ALL_FORMATS and HmsScanBase.QRCODE_SCAN_TYPE.inv()
            2 -> HmsScanBase.QRCODE_SCAN_TYPE
            else -> ALL_FORMATS
        }
        val view = RemoteView.Builder()
            .setContext(activity)
            .setBoundingBox(boundingBox)
            .setFormat(format)
            .build()
        view.setOnResultCallback { scans -> onScanned(scans) }
        view.setOnErrorCallback(z(this, 0))
        if (scanConfig?.isScanLightVisible == true) {
            view.setOnLightVisibleCallback(CallbackDispatcher3(this, 0))
        }
        remoteView?.let { removeView(it) }
        remoteView = view
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        scanEventListener?.recordStartTime()
        logger?.log(TAG, "startScan codeType: $codeType, id: $scannerId")
    }

    /**
     * Reads within the scan interval of the last reported one are dropped. With a bitmap capturing
     * config the pictures are saved off the main thread first; the result is then handed on on the
     * main thread.
     */
    fun onScanned(scans: Array<HmsScan>?) {
        if (scans.isNullOrEmpty()) {
            return
        }
        val now = System.currentTimeMillis()
        val interval = scanConfig?.scanInterval ?: 0L
        if (lastResultTime != 0L && now - lastResultTime < interval) {
            return
        }
        lastResultTime = now
        scanEventListener?.session?.let { it.scanIndex = it.scanIndex + 1 }
        logger?.log(TAG, "scan result count: ${scans.size}, id: $scannerId")
        val imageUris = Ref.ObjectRef<Any?>()
        if (options.bitmapCapturingConfig != null) {
            captureExecutor.execute(TaskRunnable(imageUris, scans, this, 2))
        } else {
            imageUris.element = emptyList<String>()
            activity.runOnUiThread(RNLagRunnable(this, scans, imageUris, 2))
        }
    }

    /** Decodes the codes in a still picture; nothing found gives empty lists. */
    fun scanBitmap(bitmap: Bitmap, context: Context): ScanResponse {
        val start = System.currentTimeMillis()
        val frameOptions = HmsScanFrameOptions.Creator()
            .setHmsScanTypes(ALL_FORMATS)
            .setPhotoMode(true)
            .create()
        val scans = ScanUtil.decode(context, HmsScanFrame(bitmap), frameOptions).hmsScans ?: emptyArray()
        return splitScanResults(scans, start)
    }

    /** Turns the torch on or off; nothing happens before the camera scanner is started. */
    fun setTorch(on: Boolean) {
        val view = remoteView ?: return
        if (view.lightStatus != on) {
            view.switchLight()
        }
    }

    companion object {
        private const val TAG = "HmsScanner"

        /** Every code type flag of the scan kit, QR code (1) through Codabar (4096). */
        private const val ALL_FORMATS = 8191

        private val captureExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    }
}
