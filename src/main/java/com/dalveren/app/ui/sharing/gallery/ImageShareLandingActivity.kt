/*
 * Receives an image shared through an ACTION_SEND intent, decodes it, saves a JPEG copy to app
 * file storage, scans that copy for codes and opens the home screen with a redirect carrying any
 * codes found. Both onCreate and onNewIntent funnel into handleIntent, which calls
 * handleSendImage. That method starts a background task that runs processImage and then
 * jumpWithScanCodes. The only shared state is scanStartTime, which is set when handling starts and
 * cleared once the duration metric is sent.
 */
package com.dalveren.app.ui.sharing.gallery

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import com.google.android.play.core.splitinstall.j0
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.manager.PathManager
import com.dalveren.app.react.protocol.ImageData
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.ui.home.handler.RedirectHandler
import com.dalveren.core.filestorage.data.StorageResult
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.cybereye.CyberEyeManager
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.utils.MetricFactory
import com.ixbevo.dynamic.utils.GsonHolder
import java.io.IOException
import java.io.OutputStream
import java.net.URLEncoder

class ImageShareLandingActivity : Activity() {
    companion object {
        const val defaultFlag = 0
    }

    /**
     * Elapsed-realtime start mark for the share flow. Zero means no timing is pending, so a
     * duration is reported at most once per mark.
     */
    @JvmField
    var scanStartTime: Long = 0

    /**
     * All failures, including a null intent, are logged and swallowed, so a bad share never
     * crashes the activity. Non-image or non-send intents are ignored.
     */
    fun handleIntent(intent: Intent?) {
        try {
            SdkUtil.logInfoService("ImageShareLandingActivity", "handleIntent action: ${intent?.action}, type: ${intent?.type}")

            if (intent?.action == Intent.ACTION_SEND) {
                val type = intent.type
                if (type != null && type.startsWith("image/")) {
                    handleSendImage(intent)
                }
            }
        } catch (e: Throwable) {
            SdkUtil.logErrorServiceWithThrowable("ImageShareLandingActivity", "handleIntent error: $e", e)
        }
    }

    @Suppress("DEPRECATION")
    fun handleSendImage(intent: Intent) {
        // A missing or non-Uri stream extra ends handling before the flow is tracked or timed.
        val realUri: Uri = (intent.getParcelableExtra(Intent.EXTRA_STREAM) as? Uri) ?: return
        FlowTracker.startFlow("share_qr_code_image", null)
        scanStartTime = SystemClock.elapsedRealtime()

        SdkUtil.logInfoService("ImageShareLandingActivity", "handlerSendImage uri: $realUri")

        // Decoding, file writing and scanning all run off the main thread. Any later UI work has
        // to be posted back.
        AsyncExecutor.execute {
            val bitmap = try {
                // The stream is closed by use. A failed open or decode leaves the bitmap null,
                // which makes processImage return null, and then no scan or redirect happens.
                contentResolver.openInputStream(realUri)?.use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                SdkUtil.logErrorServiceWithThrowable("ImageShareLandingActivity", "handleSendImage open stream error", e)
                null
            }
            val imageData = processImage(realUri, bitmap)
            if (imageData != null) {
                // Scanning reads the saved JPEG by its file path, not the in-memory bitmap.
                val scanCodes = QRCodeUtils.decodeWithTime(imageData.uri, false)
                jumpWithScanCodes(scanCodes)
            }
        }
    }

    @Suppress("DEPRECATION")
    fun jumpWithScanCodes(scanCodes: List<String>) {
        SdkUtil.logInfoService("ImageShareLandingActivity", "share on click scanCodes: $scanCodes")

        // An empty result stops here. Nothing is opened and no duration is reported, so
        // scanStartTime stays set until the next share.
        if (!scanCodes.isNullOrEmpty()) {

            try {
                val appComponent = ShopeeApplication.getInstance().appComponent
                // The third argument is used as the fallback route when the config entry is
                // absent.
                val hostPath = appComponent!!.miscUtil().getString("spp_app_config", "qr_parse_loading_page_apprl", "rn/@shopee-rn/spp-entrance/QR_PARSE_LOADING")
                val builder: Uri.Builder = Uri.parse(hostPath).buildUpon()
                builder.appendQueryParameter("codes", GsonHolder.gson.toJson(scanCodes))
                builder.appendQueryParameter("__anim__", "3")
                builder.appendQueryParameter("cameraSource", "share")
                // The inner route already has encoded query values, and the whole URL is then
                // encoded again, so it travels as one apprl value inside the outer redirect.
                val pairValue = "main?apprl=" + URLEncoder.encode(builder.build().toString(), "UTF-8")

                SdkUtil.logInfoService("ImageShareLandingActivity", "share on click redirect url: $pairValue")

                val isUserLogin = SppAuthManager.get().isLoggedIn()
                // A logged-out user gets the redirect saved for later, but the home screen is
                // still started with the same redirect extra.
                if (!isUserLogin) {
                    if (!TextUtils.isEmpty(pairValue)) {
                        RedirectHandler.pendingRedirect = pairValue
                    }
                    SdkUtil.logInfoService("ImageShareLandingActivity", "no login status, save redirect($pairValue)")
                }

                val intent = Intent(this, HomeActivity_::class.java)
                intent.putExtra("redirect", pairValue)

                // This method runs on the executor thread, so the launch is posted to the UI
                // thread.
                runOnUiThread {
                    startActivity(intent)
                }

                // report duration
                if (scanStartTime > 0) {
                    val duration = SystemClock.elapsedRealtime() - scanStartTime
                    // Clearing the mark before reporting keeps a repeated call from sending a
                    // second duration for the same share.
                    scanStartTime = 0
                    CyberEyeManager.reportMetric(MetricFactory.timedEventMetric("n_native_scanner_flow_duration", duration, Labels().apply {
                        this["flow"] = "share_qr_code_image"
                    }))
                }
            } catch (e: Exception) {
                SdkUtil.logErrorServiceWithThrowable("ImageShareLandingActivity", "jumpWithScanCodes error", e)
            }
        }
    }

    fun processImage(uri: Uri, bitmap: Bitmap?): ImageData? {
        SdkUtil.logInfoService("ImageShareLandingActivity", "ProcessImageAsyncTask execute uri path: $uri")

        // A millisecond timestamp is appended to the source path before it is passed to j0.l. This
        // gives each share a separate output name even when the same image is shared twice.
        val fileName = "${j0.l(uri.path + System.currentTimeMillis())}.jpg"
        val outputRelativePath = PathManager.getRelativePath(fileName)

        SdkUtil.logInfoService("ImageShareLandingActivity", "ProcessImageAsyncTask execute output relativePath: $outputRelativePath")

        var out: OutputStream? = null
        var imageData: ImageData? = null
        if (bitmap != null) {
            val appComponent = ShopeeApplication.getInstance().appComponent
            val fileStorage = appComponent!!.fileStorage()
            try {
                val result = fileStorage.openOutputStream(outputRelativePath, PathManager.COMPRESSION_BASE_PATH, false)
                if (result is StorageResult.Failure) {
                    return null
                }
                // Any other result type makes the cast throw, and the catch below turns that into
                // a null return.
                out = (result as StorageResult.Success).value as OutputStream

                // The image is saved as a JPEG at quality 80. ImageData records the stored file's
                // path together with the original pixel width and height.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
                imageData = ImageData(fileStorage.getFile(outputRelativePath, PathManager.COMPRESSION_BASE_PATH).path, bitmap.width, bitmap.height)
                // The bitmap is recycled only after its width and height have been read. It must
                // not be used after this point.
                bitmap.recycle()
            } catch (e: Exception) {
                // ignore
            } finally {
                // The stream is closed on every path that opened it, and close errors are ignored.
                try {
                    out?.close()
                } catch (e: IOException) {
                    // ignore
                }
            }
        }
        return imageData
    }

    /**
     * A share that launches the activity is handled here. A later share delivered to the running
     * instance goes through onNewIntent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

}
