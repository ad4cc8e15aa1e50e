/*
 * Lets a caller pick one gallery image and decodes a QR code from it, answering through a
 * two-string callback. execute turns the JSON params into a picker request, then suspends in
 * pickImage until the scanner activity resumes the continuation stored on it. It then passes the
 * first picked file to the QR module and shows a loading overlay until the decode callback fires.
 * Parse errors, picker errors, empty picks and exceptions before decoding are answered with two
 * empty strings; a decode answers with the file path and the result as JSON. The loadingView field
 * is shared between the UI-thread show and the removal in the decode callback.
 */
package com.dalveren.app.dynamic.wrapper

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.addon.imagepicker.ImagePickerRequest
import com.dalveren.addon.imagepicker.PickImageResult
import com.dalveren.addon.imagepicker.PickedImage
import com.dalveren.addon.imagepicker.PickerRequests
import com.dalveren.addon.imagepicker.proto.react.PickImageRequest
import com.dalveren.addon.imagepicker.proto.react.PickRequestValidator
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.dynamic.activity.DynamicScannerActivity
import com.dalveren.app.dynamic.activity.viewmodel.CyberEyeReporter
import com.dalveren.app.imagepicker.addon.ImageBridgeFilter
import com.dalveren.app.imagepicker.addon.ImagePickerProvider
import com.dalveren.app.react.modules.app.qrcode.QrCodeScanner
import com.dalveren.app.react.util.image.ReactPhotoProxyActivity_
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.photo.PhotoProxyActivity_
import com.dalveren.app.util.ImageErrorRegistry
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.util.JsonUtil
import com.ixbevo.dynamic.utils.GsonHolder
import com.ixbevo.dynamic.wrapper.ActionBridge
import com.ixbevo.merge_common.ui.loading.SppLoadingView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The picker provider and the QR scanner are created lazily, so neither is built until the first
 * pick or decode needs it.
 */
class DynamicPickAndExtract : ActionBridge {

    private val imagePickerAddon: ImagePickerProvider by lazy {
        ImagePickerProvider()
    }

    private val qrCodeModule: QrCodeScanner by lazy {
        QrCodeScanner(ShopeeApplication.getInstance())
    }

    var adsLoader: Runnable? = null

    override fun execute(
        context: Context,
        params: String,
        callback: Function2<String, String?, Unit>
    ) {
        // Each call starts its own Main-dispatched scope with a SupervisorJob; the scope is not
        // stored, so this class never cancels it.
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            // When context is not an Activity the coroutine ends here and the callback is never
            // invoked.
            val activity = context as? Activity ?: return@launch
            // Start of the whole flow, used for the pick-plus-decode duration reported after
            // decoding.
            val pickStartTime = System.currentTimeMillis()

            // A Gson, validation or request-building failure answers ("", "") once, and the elvis
            // return then stops the flow.
            val imagePickerData = try {
                parseImagePickerData(params)
            } catch (e: Throwable) {
                SdkUtil.logWarnService(
                    TAG,
                    "parse ImagePickerData error: $e"
                )
                callback.invoke("", "")
                null
            } ?: return@launch

            try {
                // If the activity is not a DynamicScannerActivity, pickImage cancels its
                // continuation; the resulting CancellationException is an Exception and lands in
                // the catch below, which answers ("", "").
                val pickResult = pickImage(activity, imagePickerData)
                SdkUtil.logInfoService(TAG, "pickImage result: ${JsonUtil.toJson(pickResult)}")

                // Only the first image is decoded. An error or an empty success, such as when no
                // source was chosen, is logged here and answered with two empty strings.
                if (pickResult is PickImageResult.PickImageSuccess && pickResult.data.isNotEmpty()) {
                    // track qr decoding duration
                    val decodingStartTime = System.currentTimeMillis()
                    val absolutePath = pickResult.data[0].path
                    val url = "file://${pickResult.data[0].path}"
                    // show loading view while the qr code is decoded
                    activity.runOnUiThread {
                        loadingView = LoadingOverlay.showLoadingView(activity) as SppLoadingView
                    }
                    // decoding runs asynchronously, the loading view is dismissed in the callback
                    qrCodeModule.extractQRFromUrl(url) {
                        // The lambda argument is the decoded text, and an empty result is reported
                        // as failed; an exception in this block is only logged, so the caller's
                        // callback is then never invoked.
                        try {
                            val endTime = System.currentTimeMillis()
                            (context as? DynamicScannerActivity)?.getViewModel()?.reportQrStringTs(endTime)
                            // report flow durations
                            CyberEyeReporter.reportFlow(
                                "n_scan_qr_code_flow_duration",
                                "pick_and_execute_qr_code_flow",
                                endTime - pickStartTime,
                                if (it.isNotEmpty()) "success" else "failed"
                            )
                            // The second report covers decoding alone. For example, a pick started
                            // at 0 ms, decoding started at 4000 ms and finishing at 4300 ms
                            // reports 4300 ms above and 300 ms here.
                            CyberEyeReporter.reportFlow(
                                "n_native_scanner_flow_duration",
                                "execute_qr_code_flow",
                                endTime - decodingStartTime,
                                if (it.isNotEmpty()) "success" else "failed"
                            )
                            // Removal is posted to the UI thread because the thread of this
                            // callback is not fixed here.
                            activity.runOnUiThread {
                                LoadingOverlay.removeLoadingView(activity, loadingView)
                                loadingView = null
                            }
                            SdkUtil.logInfoService(
                                TAG,
                                "pickImage and extract result: ${JsonUtil.toJson(it)}"
                            )
                            callback.invoke(absolutePath, JsonUtil.toJson(it))
                        } catch (x: Exception) {
                            SdkUtil.logWarnService(
                                TAG,
                                "extractQRFromUrl invoke error: $x"
                            )
                        }
                    }
                } else {
                    // The message is non-null only for a PickImageError; an empty success logs
                    // null.
                    SdkUtil.logWarnService(
                        TAG,
                        "pickImage failed or empty: ${pickResult}, message: ${(pickResult as? PickImageResult.PickImageError)?.message}"
                    )
                    callback.invoke("", "")
                }
            } catch (e: Exception) {
                SdkUtil.logWarnService(
                    TAG,
                    "pickImage and extract error: $e"
                )
                callback.invoke("", "")
            }
        }

    }

    /**
     * Exceptions from parsing, validation or createRequest propagate to execute, which answers
     * ("", "").
     */
    private fun parseImagePickerData(
        data: String
    ): ImagePickerRequest {
        val imagePickerData =
            GsonHolder.fromJson(data, PickImageRequest::class.java)
        PickRequestValidator.validate(imagePickerData)
        // Whatever source the params asked for is replaced, so chooseImageSource below always
        // receives the gallery option.
        return PickerRequests.createRequest(imagePickerData).apply {
            // always pick and extract in gallery mode, ignoring the GalleryOptions in data
            source = ImagePickerRequest.GalleryOptions.GALLERY
        }
    }

    suspend fun pickImage(
        activity: Activity,
        imagePickerRequest: ImagePickerRequest
    ): PickImageResult<List<PickedImage>> {
        // A null choice ends the pick with an empty success, which execute treats like a failure;
        // otherwise the Boolean tells camera from gallery.
        val useCamera = imagePickerAddon.chooseImageSource(activity, imagePickerRequest.source)
            ?: return PickImageResult.PickImageSuccess(emptyList())
        // Exactly one of useCamera, fromInstagram and fromAlbum is true: the camera wins, then
        // instagram, then album.
        val fromInstagram = !useCamera && imagePickerRequest.instagram
        val fromAlbum = !useCamera && !imagePickerRequest.instagram

        val intent = Intent(activity, PhotoProxyActivity_::class.java).apply {
            putExtra("fromAlbum", fromAlbum)
            putExtra("fromInstagram", fromInstagram)
            putExtra("useCamera", useCamera)
            putExtra("showPreview", imagePickerRequest.showPreview)
            putExtra("cropCamera", useCamera && imagePickerRequest.crop)
            // A maxImageCount of 0 is sent as 1; other values pass unchanged.
            putExtra(
                "maxImageCount",
                if (imagePickerRequest.maxImageCount == 0) 1 else imagePickerRequest.maxImageCount
            )
            putExtra("applyCrop", imagePickerRequest.crop)
            putExtra("filterCode", "IMAGE_BRIDGE_FILTER")
            putExtra("allowEdit", imagePickerRequest.allowEdit)
            putExtra("title", imagePickerRequest.title)
            putExtra("hintText", imagePickerRequest.hintText)
            putExtra("showHintBox", imagePickerRequest.showHintBox)
            putExtra("hintBoxRatio", imagePickerRequest.hintBoxRatio.toFloat())
            putExtra("showRightButton", imagePickerRequest.showRightButton)
            putExtra("rightButtonAppRL", imagePickerRequest.rightButtonAppRL)

            // register the filter that the picker looks up by the filter code above
            val resize = imagePickerRequest.resizeOptions
            // This writes a shared registry entry under a fixed key, so each call replaces the
            // filter set by the previous one.
            ImageErrorRegistry.filters["IMAGE_BRIDGE_FILTER"] =
                ImageBridgeFilter(resize.filterWidth, resize.filterHeight)

            val (width, height) = imagePickerRequest.aspectRatio
            putExtra("ratioWidth", width)
            putExtra("ratioHeight", height)
        }

        // Only rnIntent is started; putExtras(intent) copies every extra from the first intent, so
        // the proxy receives the resize extras and all picker extras together.
        val rnIntent = Intent(activity, ReactPhotoProxyActivity_::class.java).apply {
            with(imagePickerRequest.resizeOptions) {
                putExtra("resizeWidth", width)
                putExtra("disableResizing", disableResizing)
                putExtra("resizeHeight", height)
                // When resizing is disabled, quality is forced to 100 and the requested quality is
                // ignored.
                putExtra(
                    "resizeQuality",
                    if (disableResizing) 100 else quality
                )
            }
            putExtras(intent)
        }

        return suspendCancellableCoroutine<PickImageResult<List<PickedImage>>> { cont ->
            // the result is delivered through the scanner activity's continuation
            val scannerActivity = activity as? DynamicScannerActivity
            if (scannerActivity == null) {
                cont.cancel()
                return@suspendCancellableCoroutine
            }
            // Both lines run in one main-thread block, so the continuation is stored before
            // onActivityResult can be delivered on that thread; the scanner activity resumes it
            // with request code 75.
            activity.startActivityForResult(rnIntent, 75)
            scannerActivity.imagePickContinuation = cont
        }
    }


    // loading view shown while the qr code is decoded
    var loadingView: SppLoadingView? = null

    companion object {
        private const val TAG = "DynamicPickAndExtract"
    }
}
