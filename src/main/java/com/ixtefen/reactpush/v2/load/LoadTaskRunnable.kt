/*
 * Runs one deferred call chosen by `type`, from loading React Native sub-bundles to forwarding
 * ExoPlayer, bridge, upload and auth callbacks, with `target` and `argument` cast to whatever that
 * branch needs. The caller must pair each type with matching objects, or the cast throws. Any type
 * without its own branch falls into the proxy-settings branch. The file-level Suppress turns off
 * the compiler errors for using members that are normally not visible from this module.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.ixtefen.reactpush.v2.load

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.ImageView
import androidx.appcompat.h
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.util.SubBundleRegistry
import com.ixtefen.reactpush.v1.load.BundleLoader
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.dynamicfeatures.DynamicFeatureHolder
import com.dalveren.addon.dynamicfeatures.bridge.web.BridgeResponseForwarder
import com.dalveren.addon.dynamicfeatures.bridge.web.InitDFModulesBridge
import com.dalveren.addon.dynamicfeatures.proto.InitDFModulesRequest
import com.dalveren.luban.common.lcp.ViewTreeTraversalListener
import com.dalveren.mms.mmsgenericuploader.log.UploadLogger
import com.dalveren.mms.mmsgenericuploader.signaling.PreUploadCallback
import com.dalveren.mms.mmsgenericuploader.signaling.PreUploadClient
import com.dalveren.dalnezo.auth.password.PasswordCallback
import com.dalveren.dalnezo.auth.password.model.param.GenCaptchaResponse
import com.dalveren.dalnezo.auth.password.model.param.SetPinResponse
import com.ixbevo.network.gateway.api.GatewayCallback
import okhttp3.Request
import org.chromium.net.ProxyChangeListener
import org.json.JSONObject

/**
 * Runs one of several tasks on [target] with [argument]; [type] determines which task to run
 */
class LoadTaskRunnable(
    val target: Any,
    val argument: Any,
    val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            TYPE_LOAD_SUB_BUNDLES -> {
                val loader = target as BundleLoader
                val scripts = argument as List<String>
                // The keys are logged comma-separated, so ["home", "cart"] logs "Loading
                // sub-bundles: home, cart".
                log.info("Loading sub-bundles: " + TextUtils.join(", ", scripts))
                // Both branches call `callback?.onReady()`, so the callback fires once per key in
                // `scripts`.
                for (key in scripts) {
                    if (!(loader.loadedBundles.containsKey(key) && loader.loadedBundles[key] != true)) {
                        log.info("Loading sub-bundle: $key is already loaded, skipping")
                        loader.callback?.onReady()
                    } else {
                        val catalystInstance =
                            loader.reactInstanceManager?.currentReactContext?.catalystInstance
                        log.info("Loading sub-bundle: $key")
                        // The path is plain concatenation: bundleDir "/data/b/" and key "home"
                        // give "/data/b/home.bundle", so `bundleDir` must end with a separator.
                        val url = (loader.bundleDir + key) + ".bundle"
                        try {
                            // Without a React context this throws and the error is logged below
                            if (!catalystInstance!!.isDestroyed && !SubBundleRegistry.loadedScripts.contains(url)) {
                                catalystInstance.loadScriptFromFile(url, url, false)
                                SubBundleRegistry.loadedScripts.add(url)
                            }
                        } catch (e: Exception) {
                            log.error(e)
                        }
                        // The key is marked as loaded and reported ready even when loading threw
                        // or was skipped.
                        loader.loadedBundles[key] = true
                        log.info("Loaded sub-bundles successfully: $key")
                        loader.callback?.onReady()
                    }
                }
            }
            TYPE_AUDIO_EVENT -> {
                val cb = target as AudioRendererEventListener.EventDispatcher
                val field = argument as DecoderCounters
                // The `!!` throws NullPointerException when the dispatcher has no listener.
                cb.listener!!.onAudioEnabled(field)
            }
            TYPE_DRM_EVENT -> {
                val cb = target as DrmSessionEventListener.EventDispatcher
                val payload = argument as DrmSessionEventListener
                // The listener comes from `argument`, and the window index and media period id
                // come from the dispatcher.
                payload.onDrmKeysLoaded(cb.windowIndex, cb.mediaPeriodId)
            }
            TYPE_VIDEO_EVENT -> {
                val cb = target as VideoRendererEventListener.EventDispatcher
                val field = argument as String
                cb.listener!!.onVideoDecoderReleased(field)
            }
            TYPE_HANDLE_INSTALL_FEATURE_RESPONSE -> {
                val request = target as InitDFModulesRequest?
                val bridgeCb = argument as InitDFModulesBridge
                try {
                    // A null request is answered with an error result, and `return` leaves `run`
                    // at once.
                    if (request == null) {
                        bridgeCb.sendResponse(BridgeResult2.error("moduleNames should not be empty"))
                        return
                    }
                    // Later results reach `bridgeCb` through BridgeResponseForwarder, and a
                    // synchronous exception becomes an error result carrying its message, or ""
                    // when the message is null.
                    DynamicFeatureHolder.provider.initDFModules(
                        request.moduleNames,
                        BridgeResponseForwarder(bridgeCb)
                    )
                } catch (t: Exception) {
                    bridgeCb.sendResponse(BridgeResult2.error(t.message ?: ""))
                }
            }
            TYPE_SET_BITMAP_IMAGE_VIEW -> {
                val imageView = target as ImageView
                val bitmap = argument as Bitmap
                if (!h.d(bitmap, imageView)) {
                    imageView.setImageBitmap(bitmap)
                }
            }
            TYPE_REATTACH_DRAW_LISTENER -> {
                val activity = target as Activity
                val listener = argument as ViewTreeTraversalListener

                val viewTreeObserver = activity.window.decorView.viewTreeObserver
                try {
                    // Removing the listener before adding it keeps this path from registering it
                    // twice, and any Throwable, such as one from an observer that is no longer
                    // alive, is ignored.
                    viewTreeObserver.removeOnDrawListener(listener)
                    viewTreeObserver.addOnDrawListener(listener)
                } catch (e: Throwable) {
                }
            }
            TYPE_WRITE_LOG -> {
                val theLogger = target as UploadLogger
                val logJson = argument as JSONObject
                val listener = theLogger.listener
                // The log JSON goes to the listener's `onError` as a string, and the `!!` throws
                // when no listener is set.
                listener!!.onError(logJson.toString())
            }
            TYPE_PREUPLOAD -> {
                val client = target as PreUploadClient
                val request = argument as Request
                val call = client.httpClient.newCall(request)
                // The call is stored on the client before it is enqueued, so the client holds the
                // in-flight call from the start.
                client.call = call
                // OkHttp runs the request asynchronously, and PreUploadCallback handles the
                // response with the client and the original request.
                call.enqueue(PreUploadCallback(client, request))
            }
            TYPE_ON_SUCCESS -> {
                // The generic type argument is erased at runtime, so this cast checks only
                // PasswordCallback itself.
                val callback = target as PasswordCallback<SetPinResponse>
                val response = argument as SetPinResponse
                callback.onSuccess(response)
            }
            TYPE_ON_GATEWAY_SUCCESS -> {
                // As above, only GatewayCallback is checked, not its type argument.
                val callback = target as GatewayCallback<GenCaptchaResponse>
                val response = argument as GenCaptchaResponse
                callback.onSuccess(response)
            }
            else -> {
                // Every unmatched type lands here, so an unexpected value casts `target` to
                // ProxyChangeListener and `argument` to Intent.
                val instance = target as ProxyChangeListener
                instance.proxySettingsChanged(instance.getProxyConfig(argument as Intent))
            }
        }
    }

    companion object {
        val TYPE_LOAD_SUB_BUNDLES = 0
        val TYPE_AUDIO_EVENT = 1
        val TYPE_DRM_EVENT = 2
        val TYPE_VIDEO_EVENT = 3
        val TYPE_HANDLE_INSTALL_FEATURE_RESPONSE = 4
        val TYPE_SET_BITMAP_IMAGE_VIEW = 5
        val TYPE_REATTACH_DRAW_LISTENER = 6
        val TYPE_WRITE_LOG = 7
        val TYPE_PREUPLOAD = 8
        val TYPE_ON_SUCCESS = 9
        val TYPE_ON_GATEWAY_SUCCESS = 10

        /**
         * The logger is read from ReactPush once, when the companion object is first initialized.
         */
        private val log = ReactPush.logger
    }
}
