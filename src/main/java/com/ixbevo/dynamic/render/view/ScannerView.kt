/*
 * A FrameLayout that hosts an HmsScanner camera view under a mask overlay: a top band, then a row
 * with a left mask, a transparent scan window and a right mask, then a bottom band, with an empty
 * corner container above it all. The constructor builds and starts the scanner only when the
 * context is a FragmentActivity, and otherwise returns before adding any child. As a lifecycle
 * observer it forwards create, start, resume, pause, stop and destroy to the scanner's remoteView
 * and drives the scanner's timing listener. Detaching removes the observer, reports the collected
 * stats and clears the shared static reference. Every touch is intercepted and sent to the scale
 * detector and the scanner, and result callbacks are wrapped so only the first result after each
 * resume reaches the caller.
 */
package com.ixbevo.dynamic.render.view

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dalveren.app.react.modules.app.qrcode.QrScanCallbacks
import com.ixbevo.dynamic.utils.ColorUtils
import com.ixbevo.dynamic.wrapper.WrapperRegistry
import com.ixbevo.scan.hmsscan.HmsScanner
import com.ixbevo.scan.protocol.BitmapCapturingConfig
import com.ixbevo.scan.protocol.ScanConfigWrapper
import com.ixbevo.scan.protocol.ScanReporter
import java.lang.ref.WeakReference

class ScannerView: FrameLayout, LifecycleEventObserver {
    var scanView: HmsScanner? = null
    var scaleDetector: ScaleGestureDetector? = null
    /**
     * Gate for results; reset on ON_RESUME and set after the first forwarded result.
     */
    private var resultReported = false
    val accessKey: String
    internal var attached = false
    /**
     * Fully transparent, so the masks show nothing until setMaskColor gets a valid color.
     */
    private val maskColor = Color.parseColor("#00000000")
    /**
     * Wrap_content height with no drawable, so it takes no space until its layout params are
     * changed.
     */
    internal val topMask = ImageView(context).let {
        it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        it.setBackgroundColor(maskColor)
        return@let it
    }
    internal val leftMask = ImageView(context).let {
        it.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        it.setBackgroundColor(maskColor)
        return@let it
    }
    /**
     * The clear area between the left and right masks; setMaskColor never tints it.
     */
    internal val scanWindow = RelativeLayout(context).let {
        it.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        it.addView(ImageView(context).apply {
            layoutParams =
                FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
            setBackgroundColor(Color.TRANSPARENT)
        })
        return@let it
    }
    /**
     * Last child of the row, so its match_parent width takes whatever the left mask and scan
     * window leave.
     */
    private val rightMask = ImageView(context).let {
        it.layoutParams =
            FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        it.setBackgroundColor(maskColor)
        return@let it
    }
    internal val maskRow = LinearLayout(context).let {
        it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        it.orientation = LinearLayout.HORIZONTAL
        it.addView(leftMask)
        it.addView(scanWindow)
        it.addView(rightMask)
        return@let it
    }
    /**
     * Last in the vertical column, so it fills the height left below maskRow.
     */
    private val bottomMask = ImageView(context).let {
        it.layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        it.setBackgroundColor(maskColor)
        return@let it
    }
    /**
     * Built on first use, which is the addView call in the constructor.
     */
    private val mMainContainer by lazy {
        return@lazy LinearLayout(context).let {
            it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            it.orientation = LinearLayout.VERTICAL
            it.addView(topMask)
            it.addView(maskRow)
            it.addView(bottomMask)
            return@let it
        }
    }
    private val mCornerContainer by lazy {
        return@lazy RelativeLayout(context).let {
            it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            return@let it
        }
    }

    constructor(context: Context, accessKey: String) : super(context) {
        this.accessKey = accessKey
        (context as? FragmentActivity)?.let {
            // When the wrapper's impl.fontRequest is non-null, the scanner gets the scan config,
            // timing listener and logger from QrScanCallbacks; otherwise each of these is null.
            val psdk = WrapperRegistry.getWrapper(accessKey)
            val qr = psdk.impl.fontRequest
            scanView = HmsScanner(
                it,
                if (qr != null) QrScanCallbacks.scanConfig else null,
                ScanReporter(if (qr != null) QrScanCallbacks.timingListener else null),
                if (qr != null) QrScanCallbacks.logger else null,
                null,
                0,
            ).also {
                // Scanning starts here, before the view is attached or any lifecycle event is
                // forwarded.
                it.startScan(2, ScanConfigWrapper(BitmapCapturingConfig()), null)
                it?.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            }
        } ?: return
        // Points at the scanner most recently built by any ScannerView; the weak reference does
        // not keep it alive.
        sharedScanner = WeakReference(scanView)
        addView(scanView)
        addView(mMainContainer)
        addView(mCornerContainer)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // The remote view gets a null saved state on create.
                scanView?.remoteView?.onCreate(null)
            }

            Lifecycle.Event.ON_START -> {
                scanView?.remoteView?.onStart()
            }

            Lifecycle.Event.ON_RESUME -> {
                scanView?.remoteView?.onResume()
                // Each resume restarts timing and re-arms the result gate, so one new result can
                // pass per resume.
                scanView?.scanEventListener?.recordStartTime()
                resultReported = false
            }

            Lifecycle.Event.ON_PAUSE -> {
                scanView?.remoteView?.onPause()
                // Each pause bumps the listener's count, which report() later sends along with the
                // timing.
                scanView?.scanEventListener?.incrementCount()
            }

            Lifecycle.Event.ON_STOP -> {
                scanView?.remoteView?.onStop()
            }

            Lifecycle.Event.ON_DESTROY -> {
                scanView?.remoteView?.onDestroy()
            }

            else -> {}
        }
    }

    /**
     * Removal from the lifecycle happens only for a FragmentActivity context; the stats are
     * reported once per detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (context as? FragmentActivity)?.lifecycle?.removeObserver(this)
        scanView?.scanEventListener?.report()
        attached = false
        sharedScanner = null
    }

    /**
     * Children never receive touches directly; everything goes through onTouchEvent below.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    /**
     * The scale detector sees every event first, and super runs only when there is no scanner.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector?.onTouchEvent(event)
        scanView?.dispatchTouchEvent(event)?.let {
            return it
        }
        return super.onTouchEvent(event)
    }

    /**
     * A null or invalid color string leaves all four masks unchanged.
     */
    fun setMaskColor(maskColor: String?) {
        if (ColorUtils.isColorString(maskColor)) {
            val color = Color.parseColor(maskColor)
            topMask.setBackgroundColor(color)
            leftMask.setBackgroundColor(color)
            rightMask.setBackgroundColor(color)
            bottomMask.setBackgroundColor(color)
        }
    }

    /**
     * Errors always pass through, while results pass only once until the next ON_RESUME; this does
     * nothing when scanView is null.
     */
    fun setOnScanResultCallback(onScanResultCallback: HmsScanner.ScanResultCallback) {
        scanView?.resultCallback = object : HmsScanner.ScanResultCallback {
            override fun onError(viewID: Int, error: Int) {
                onScanResultCallback.onError(viewID, error)
            }

            override fun onResult(
                viewID: Int,
                qrCode: List<String>,
                barCode: List<String>,
                imageURI: List<String>
            ) {
                if (!resultReported) {
                    onScanResultCallback.onResult(viewID, qrCode, barCode, imageURI)
                    resultReported = true
                }
            }
        }
    }

    fun setOnLightVisibleChangeCallback(onLightVisibleCallback: HmsScanner.LightVisibleCallback) {
        scanView?.onLightVisibleCallback = onLightVisibleCallback
    }

    /**
     * The detector is fed from onTouchEvent for every touch.
     */
    fun setOnScaleListener(detector: ScaleGestureDetector) {
        this.scaleDetector = detector
    }

    companion object {
        /**
         * A static field exposed to Java code; it is cleared whenever any ScannerView detaches.
         */
        @JvmField
        var sharedScanner: WeakReference<HmsScanner?>? = null
    }

}
