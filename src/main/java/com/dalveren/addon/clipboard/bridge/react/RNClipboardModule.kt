/*
 * Serves clipboard calls from React Native under the module name GAClipboard. Each method takes a
 * request id and an optional JSON payload. Each reports its outcome by resolving the promise with
 * a BridgeResult2 serialized to JSON. hasText and getText cast the provider to
 * ClipboardProviderImpl and read the system ClipboardManager through its context themselves.
 * clearClipboard and copyText go through the ClipboardProvider interface instead.
 */
package com.dalveren.addon.clipboard.bridge.react

import android.content.ClipboardManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.clipboard.ClipboardProvider
import com.dalveren.addon.clipboard.impl.ClipboardProviderImpl
import com.dalveren.addon.clipboard.proto.ClipboardData.ClipboardContent
import com.dalveren.addon.clipboard.proto.ClipboardText
import com.dalveren.addon.clipboard.proto.CopyTextRequest
import com.dalveren.addon.clipboard.proto.HasTextResponse
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.common.JsonHelper
import com.dalveren.navigator.JsonSerializer

@ReactModule(name = RNClipboardModule.NAME)
internal class RNClipboardModule(reactContext: ReactApplicationContext, private val provider: ClipboardProvider) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName() = NAME

    @ReactMethod
    fun hasText(requestId: Int, payload: String?, promise: Promise) {
        val providerImpl = provider as ClipboardProviderImpl
        // Any failure while reading the clipboard, such as a missing service or a failed cast of
        // the system service, yields false instead of an error.
        val hasText = try {
            val clipboardManager = providerImpl.context.getSystemService("clipboard") as ClipboardManager
            if (clipboardManager.hasPrimaryClip()) {
                // Only the first MIME type of the clip decides whether it holds text
                val mimeType = clipboardManager.primaryClipDescription?.let { description ->
                    try {
                        if (description.mimeTypeCount >= 1) description.getMimeType(0) else null
                    } catch (e: Throwable) {
                        null
                    }
                }
                // For example, a clip whose first MIME type is text/plain or text/html gives true,
                // while image/png or a missing type gives false.
                mimeType != null && mimeType.startsWith("text/")
            } else {
                false
            }
        } catch (e: Throwable) {
            false
        }
        val result = BridgeResult2.success(HasTextResponse(hasText))
        promise.resolve(JsonSerializer.toJson(result))
    }

    @ReactMethod
    fun getText(requestId: Int, payload: String?, promise: Promise) {
        val providerImpl = provider as ClipboardProviderImpl
        val text = try {
            val clipboardManager = providerImpl.context.getSystemService("clipboard") as ClipboardManager
            val primaryClip = clipboardManager.primaryClip
            // A missing clip, or one with no items, resolves as ClipboardContent.EMPTY rather than
            // failing.
            if (primaryClip == null || primaryClip.itemCount <= 0) {
                ClipboardContent.EMPTY
            } else {
                val mimeType = primaryClip.description?.let { description ->
                    try {
                        if (description.mimeTypeCount >= 1) description.getMimeType(0) else null
                    } catch (e: Throwable) {
                        null
                    }
                } ?: ""
                // Only the first item is read, and an item whose text is null gives an empty
                // string.
                val clipText = primaryClip.getItemAt(0).text?.toString() ?: ""
                ClipboardContent(mimeType, clipText)
            }
        } catch (e: Throwable) {
            ClipboardContent.EMPTY
        }
        val result = BridgeResult2.success(ClipboardText(text.text))
        promise.resolve(JsonSerializer.toJson(result))
    }

    @ReactMethod
    fun clearClipboard(requestId: Int, payload: String?, promise: Promise) {
        // The provider's boolean alone picks between a success result and an error result, each
        // carrying no data.
        val isSuccess = provider.clearClipboard()
        val result = if (isSuccess) {
            BridgeResult2.success()
        } else {
            BridgeResult2.error()
        }
        promise.resolve(JsonSerializer.toJson(result))
    }

    @ReactMethod
    fun copyText(requestId: Int, payload: String?, promise: Promise) {
        // A malformed payload, or one that fails to parse, leaves copyRequest null, and the next
        // step treats that as failure.
        val copyRequest = try {
            JsonHelper.fromJson(payload, CopyTextRequest::class.java)
        } catch (e: Exception) {
            null
        }
        val isSuccess = try {
            // Copying runs only when the request carries text, and the request's showToast flag is
            // passed through to the provider.
            if (copyRequest?.text != null) {
                provider.copyToClipboard(copyRequest.text, copyRequest.showToast)
            } else false
        } catch (e: Exception) {
            false
        }
        val result = if (isSuccess) {
            BridgeResult2.success()
        } else {
            BridgeResult2.error()
        }
        promise.resolve(JsonSerializer.toJson(result))
    }

    companion object {
        /**
         * JavaScript finds this module by this name, and the ReactModule annotation uses it as
         * well.
         */
        const val NAME = "GAClipboard"
    }
}
