/*
 * Binds the SDK's media-controller bridge module to this app under the name GAMediaController. It
 * supplies MediaControllerHelper as the helper that does the work, and runs image compression
 * itself on a background executor through ImageCompressor. The other bridge methods pass straight
 * through to the SDK base class. Every compression outcome, including thrown errors, resolves the
 * promise through a DataResponse.
 */
package com.dalveren.app.react.modules.ui.mediacontroller

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.react.sdk.activity.ReactActivity2
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.modules.ui.mediacontroller.BaseMediaControllerHelper
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CompressLocalImageToFileSizeParams
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CompressLocalImageToFileSizeResponse
import com.dalveren.react.sdk.util.JsonParser

@ReactModule(name = "GAMediaController")
class MediaControllerModule(context: ReactApplicationContext) :
    com.dalveren.react.sdk.bridge.modules.ui.mediacontroller.MediaControllerModule(context) {
    /**
     * A new helper is returned each time, and the activity argument is not used.
     */
    override fun initHelper(reactActivity: ReactActivity2?): BaseMediaControllerHelper {
        return MediaControllerHelper()
    }

    @ReactMethod
    override fun compressLocalImageToFileSize(json: String, promise: Promise) {
        val callback = BridgeCallback<DataResponse<CompressLocalImageToFileSizeResponse>>(promise)
        // Decoding and repeated JPEG encoding run on AsyncExecutor, not on the thread that called
        // into the bridge.
        AsyncExecutor.execute { runCompressLocalImage(json, callback) }
    }

    @ReactMethod
    override fun getImage(requestCode: Int, json: String, promise: Promise) {
        super.getImage(requestCode, json, promise)
    }

    @ReactMethod
    override fun getVideo(requestCode: Int, json: String, promise: Promise) {
        super.getVideo(requestCode, json, promise)
    }

    @ReactMethod
    override fun getRecentImage(requestCode: Int, json: String, promise: Promise) {
        super.getRecentImage(requestCode, json, promise)
    }

    @ReactMethod
    override fun editImage(requestCode: Int, json: String, promise: Promise) {
        super.editImage(requestCode, json, promise)
    }

    @ReactMethod
    override fun cropImage(requestCode: Int, json: String, promise: Promise) {
        super.cropImage(requestCode, json, promise)
    }

    companion object {
        /**
         * Kept in the companion so it can run without a module instance; it resolves the callback
         * exactly once, on success or on failure.
         */
        fun runCompressLocalImage(
            json: String?,
            callback: BridgeCallback<DataResponse<CompressLocalImageToFileSizeResponse>>
        ) {
            try {
                // Both an unparseable body and a missing uri end in the same "Uri must be
                // non-null" error.
                val params: CompressLocalImageToFileSizeParams =
                    JsonParser.fromJson(
                        json,
                        CompressLocalImageToFileSizeParams::class.java
                    )
                        ?: throw IllegalArgumentException("Uri must be non-null")
                val uri = params.uri
                    ?: throw IllegalArgumentException("Uri must be non-null")
                // With no minQuality given, the search may go as low as quality 1.
                val quality = params.minQuality ?: 1
                val maxSizeBytes = params.maxFileSize
                callback.resolve(
                    DataResponse.success(
                        ImageCompressor.compressToFileSize(
                            uri,
                            quality,
                            maxSizeBytes,
                            ShopeeApplication.getInstance().cacheDir!!
                        )
                    )
                )
            } catch (e: Throwable) {
                callback.resolve(
                    DataResponse.error(
                        e.localizedMessage ?: "Unknown error!"
                    )
                )
            }
        }
    }
}
