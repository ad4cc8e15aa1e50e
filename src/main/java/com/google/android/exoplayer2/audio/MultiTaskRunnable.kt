/*
 * Runs one job chosen by taskType on whichever thread executes the instance: an advertising-id
 * lookup, a BCA operation, a React Native request, a grid image load, a draw-listener removal, or
 * a log, upload or gateway callback. An instance holds only its two payloads and the type, and run
 * finishes the job in one pass, so whoever posts it chooses the thread. The advertising-id lookup
 * and the image load block until done, and the image branch hands its view update back through
 * ThreadManager.
 */
package com.google.android.exoplayer2.audio

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.facebook.react.bridge.Promise
import com.ixtefen.android.appkit.thread.ThreadManager
import com.ixtefen.reactpush.v2.load.LoadTaskRunnable
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.dalveren.addon.application.impl.AdvertisingIdError
import com.dalveren.addon.application.proto.ApplicationInfoProvider
import com.dalveren.addon.application.proto.AdvertisingIdResponse
import com.dalveren.addon.bcaflazz.BcaAddonProvider
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.addon.common.BridgeResult
import com.dalveren.addon.dynamicfeatures.bridge.react.RNDynamicFeaturesModule
import com.dalveren.app.util.ImageGridLoader
import com.dalveren.app.util.ImageLoaderProvider
import com.dalveren.app.util.ImageUrls
import com.dalveren.app.util.bitmap.BitmapUtils
import com.dalveren.core.imageloader.ImageLoaderRequest
import com.dalveren.core.imageloader.ImageScaleType
import com.dalveren.luban.api.aptlog.AptLogCallback
import com.dalveren.luban.common.lcp.ViewTreeTraversalListener
import com.dalveren.mms.mmsgenericuploader.ussupload.NormalUploadCallback
import com.dalveren.mms.mmsgenericuploader.ussupload.NormalUploader
import com.dalveren.dalnezo.auth.password.model.param.VerifyOtpResponse
import com.dalveren.dalnezo.livenesscheck.bean.GetLivenessCtrlInfoResponse
import com.ixbevo.network.gateway.api.GatewayCallback
import okhttp3.Request

/**
 * One Runnable for many jobs: taskType picks the branch, and myObj and objArgs are cast there, so
 * a mismatched pair throws ClassCastException when run, not when posted. (Types 0 to 2, the served
 * ExoPlayer's decoder-buffer hand-offs and Firebase's event publish, and the Cronet network-change
 * post that other types fell to, were copies of the libraries' own steps. Nothing in the program
 * posts them, so they are dropped.)
 */
class MultiTaskRunnable(val myObj: Any?, val objArgs: Any?, val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            TYPE_APP_INFO_ADV_ID_GET -> {
                val ctx = myObj as Context
                val runnable = objArgs as ApplicationInfoProvider

                // Holds either the advertising id or the name of an AdvertisingIdError constant,
                // and the isValidId check below tells the two apart.
                var errorType: String
                try {
                    // The Google Play services lookup blocks, and it throws IllegalStateException
                    // on the main thread, which the generic catch would report as Exception.
                    val info: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(ctx)
                    // A null id counts as empty, so with limit ad tracking on it becomes LAT;
                    // otherwise the value read is passed on as is.
                    val googleAdId = info.id ?: ""
                    errorType = if (googleAdId.isEmpty() && info.isLimitAdTrackingEnabled) AdvertisingIdError.LAT.name
                    else googleAdId
                } catch (e: GooglePlayServicesNotAvailableException) {
                    errorType = AdvertisingIdError.NoGoogleService.name
                } catch (e: GooglePlayServicesRepairableException) {
                    errorType = AdvertisingIdError.NoGoogleServiceRepairable.name
                } catch (e: Exception) {
                    errorType = AdvertisingIdError.Exception.name
                }
                // Exactly one onResult call is made per run. When isValidId accepts the string,
                // valueOf must find a constant with that name, and its message goes out with error
                // code 1; otherwise the string is sent as the id.
                if (AdvertisingIdError.isValidId(errorType)) {
                    runnable.onResult(BridgeResult.error(1, AdvertisingIdError.valueOf(errorType).message))
                } else {
                    runnable.onResult(BridgeResult.success(AdvertisingIdResponse(errorType)))
                }
            }
            // myObj is the operation and objArgs is the provider that runs it.
            TYPE_BCA_FLAZZ_PROVIDER_OPERATION -> {
                (objArgs as BcaAddonProvider).execute(myObj as BcaOperation<*, *>)
            }
            // myObj must be the React Native Promise and objArgs the request string; settling the
            // promise is left to handleRequest.
            TYPE_RN_DYNAMIC_FEATURES_MODULE_START_ACTIVITY -> {
                RNDynamicFeaturesModule.handleRequest(myObj as Promise, objArgs as String)
            }
            TYPE_IMAGE_GRID_LOADER_BLUR_BITMAP -> {
                val gridLoader = myObj as ImageGridLoader
                val imageView = objArgs as ImageView
                val request: ImageLoaderRequest<Bitmap> = ImageLoaderProvider.getImageLoader().with(gridLoader.context).load()
                // Only the grid's first URL is loaded, so urls must hold at least one entry or
                // this line throws.
                request.url = ImageUrls.buildImageUrl(gridLoader.urls[0])
                request.scaleType = ImageScaleType.CENTER_CROP
                // get() returns the bitmap directly, so this thread waits for the load. The
                // ImageView is then updated through a posted task, not from this thread.
                val bitmap = BitmapUtils.transform(request.get())
                ThreadManager.getInstance().post(LoadTaskRunnable(imageView, bitmap, 5))
            }
            TYPE_LCP_VIEW_DRAW_OBSERVER_REMOVE -> {
                val activity = myObj as Activity
                val observerListener = objArgs as ViewTreeTraversalListener
                val viewTreeObserver = activity.window.decorView.viewTreeObserver
                // ViewTreeObserver throws IllegalStateException once it is no longer alive; any
                // failure is swallowed, so removal is best effort and the listener may stay
                // registered.
                try {
                    viewTreeObserver.removeOnDrawListener(observerListener)
                } catch (t: Throwable) {
                }
            }
            // The cast is unchecked: only the Map type is tested at run time, so wrong key or
            // value types show up later inside the callback.
            TYPE_APT_LOG_CALLBACK_TRIGGER -> {
                (myObj as AptLogCallback).onResult(objArgs as kotlin.collections.Map<String, Int>)
            }
            TYPE_USS_UPLOAD_CALL_AND_ENQUEUE -> {
                val normalUploader = myObj as NormalUploader
                val okRequest = objArgs as Request
                val call = normalUploader.mClient.newCall(okRequest)
                // The Call is stored on the uploader before enqueue, so it is in place once OkHttp
                // starts the request on its dispatcher and the callback can run.
                normalUploader.mCall = call
                call.enqueue(NormalUploadCallback(normalUploader, okRequest))
            }
            // Only the raw GatewayCallback type is checked by this cast, and onSuccess runs on the
            // thread executing this runnable.
            TYPE_GATEWAY_CALLBACK_ON_SUCCESS->{
                (myObj as GatewayCallback<VerifyOtpResponse>).onSuccess(objArgs as VerifyOtpResponse)
            }
            TYPE_SDK_GATEWAY_CALLBACK_ON_SUCCESS->{
                (myObj as GatewayCallback<GetLivenessCtrlInfoResponse>).onSuccess(objArgs as GetLivenessCtrlInfoResponse)
            }
        }
    }

    /**
     * Values 0 to 11 are each used once. A type without a branch does nothing.
     */
    companion object {
        const val TYPE_DECODER_INPUT_BUFFER_WRITE_DATA = 0
        const val TYPE_DELIVER_VIDEO_DECODER_BUFFER = 1
        const val TYPE_APP_INFO_ADV_ID_GET = 3
        const val TYPE_LCP_VIEW_DRAW_OBSERVER_REMOVE = 7
        const val TYPE_IMAGE_GRID_LOADER_BLUR_BITMAP = 6
        const val TYPE_BCA_FLAZZ_PROVIDER_OPERATION = 4
        const val TYPE_RN_DYNAMIC_FEATURES_MODULE_START_ACTIVITY = 5
        const val TYPE_APT_LOG_CALLBACK_TRIGGER = 8
        const val TYPE_FIREBASE_RUN_EVENT_PUBLISH = 2
        const val TYPE_USS_UPLOAD_CALL_AND_ENQUEUE = 9
        const val TYPE_GATEWAY_CALLBACK_ON_SUCCESS = 10
        const val TYPE_SDK_GATEWAY_CALLBACK_ON_SUCCESS = 11
    }
}
