/*
 * Runs one of five deferred tasks, chosen by taskType, after casting its three captured values to
 * the types that task needs. Type 1 writes a React Native array of key/value pairs into an async
 * storage datastore and reports through a callback. Type 2 reads the number and display name of a
 * picked contact and reports success or failure. Types 0 and 3 pass their values straight to
 * static helpers. Every other type checks a pre-upload HTTP response, fills a PreUploadResult,
 * hands it to the client's listener and then resets the client's startTime. The casts are
 * unchecked, so values that don't match taskType throw ClassCastException inside run, not at
 * construction.
 */
package com.google.firebase.perf.transport

import android.app.Activity
import android.content.ContentResolver
import android.net.Uri
import android.provider.ContactsContract
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.gson.Gson
import com.dalveren.addon.asyncstorage.impl.DataStoreAsyncStorage
import com.dalveren.addon.contactpicker.ContactPicker
import com.dalveren.addon.contactpicker.proto.PickContactResult
import com.dalveren.app.sdk.modules.ResolutionCache
import com.dalveren.app.ui.home.active.model.ActiveModel
import com.dalveren.mms.mmsgenericuploader.MimeType
import com.dalveren.mms.mmsgenericuploader.model.image.ImageCertificate
import com.dalveren.mms.mmsgenericuploader.model.vod.VodCertificate
import com.dalveren.mms.mmsgenericuploader.signaling.PreUploadCallback
import com.dalveren.mms.mmsgenericuploader.signaling.PreUploadClient
import com.dalveren.mms.mmsgenericuploader.uploader.UploaderCallbackAdapter
import com.ixbevo.merge_common.core.login.bean.ActivationState
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * Runnable that carries up to three captured values and runs one of several tasks,
 * selected by [taskType].
 */
class d(
    @JvmField val target: Any,
    @JvmField val arg: Any,
    @JvmField val extra: Any,
    @JvmField val taskType: Int
) : Runnable {

    override fun run() {
        // Only type 1 uses result, where it holds the last error map; the other branches never
        // touch it.
        var result: WritableMap? = null
        when (taskType) {
            // Type 0 forwards target, arg and extra unchanged, in that order, to
            // TransportManager.e.
            0 ->
                TransportManager.e(
                    target as TransportManager,
                    arg as NetworkRequestMetric,
                    extra as ApplicationProcessState
                )

            1 -> {
                val kv = target as ReadableArray
                val asyncStorage = arg as DataStoreAsyncStorage
                val callback = extra as Callback

                try {
                    // Every pair is visited even after an error, and result keeps only the last
                    // error map. For [["a","1"],["b"],["c","3"]], keys a and c are registered and
                    // the callback gets {message: "Invalid Value"}.
                    val size = kv.size()
                    for (i in 0 until size) {
                        val item = kv.getArray(i)
                        // A null entry, or one whose size is not exactly two, is reported as
                        // "Invalid Value" rather than as a key error.
                        if (item == null || item.size() != 2) {
                            val error = Arguments.createMap()
                            error.putString("message", "Invalid Value")
                            result = error
                        } else {
                            val key = item.getString(0)
                            // The key is checked before the value, so a pair where both are null
                            // yields "Invalid key".
                            if (key == null) {
                                val error = Arguments.createMap()
                                error.putString("message", "Invalid key")
                                result = error
                            } else {
                                val value = item.getString(1)
                                if (value == null) {
                                    val error = Arguments.createMap()
                                    error.putString("message", "Invalid Value")
                                    result = error
                                } else {
                                    // Each value is wrapped in a ResolutionCache and registered
                                    // under its key. registerCallback is called once per
                                    // occurrence in array order, so a key repeated in the array is
                                    // registered each time it appears.
                                    asyncStorage.datastore.registerCallback<Any>(
                                        key,
                                        ResolutionCache(value),
                                    )
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // An exception ends the loop, but pairs handled before it stay registered. Its
                    // message, or an empty string when it has none, replaces any earlier error.
                    val error = Arguments.createMap()
                    error.putString("message", e.message ?: "")
                    result = error
                }

                // The callback is invoked exactly once: with the error map if any pair failed, or
                // with no arguments when every pair was stored, which includes an empty array.
                if (result != null) {
                    callback.invoke(result)
                } else {
                    callback.invoke()
                }
            }

            2 -> {
                // The query below projects only the NUMBER and DISPLAY_NAME columns of the given
                // contact uri.
                val resolver = target as ContentResolver
                val contactUri = arg as Uri
                val resultCallback = extra as ContactPicker.ResultCallback<PickContactResult>

                try {
                    // When query returns null the use block is skipped and Failure(1) is
                    // reported.
                    resolver.query(
                        contactUri,
                        arrayOf(
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                        ),
                        null,
                        null,
                        null
                    )?.use { cursor ->
                        cursor.moveToFirst()

                        // The result of moveToFirst is not checked. On an empty cursor, the
                        // getString calls below throw, and the catch turns that into Failure(1).
                        val phoneNumberIdx =
                            cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                        val displayNameIdx =
                            cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                        val phoneNumber = cursor.getString(phoneNumberIdx)
                        val displayName = cursor.getString(displayNameIdx)
                        // Failure(1) comes only when both fields are null or empty. One non-empty
                        // field is enough for Success, which may then carry a null or empty value
                        // for the other field.
                        if (displayName.isNullOrEmpty() && phoneNumber.isNullOrEmpty()) {
                            resultCallback.onResult(
                                PickContactResult.Failure(
                                    1
                                )
                            )
                        } else {
                            resultCallback.onResult(
                                PickContactResult.Success(displayName, phoneNumber)
                            )
                        }
                    } ?: resultCallback.onResult(
                        PickContactResult.Failure(
                            1
                        )
                    )
                } catch (e: Throwable) {
                    // Query errors, cursor errors and a null cursor all report the same
                    // Failure(1), so the receiver cannot tell them apart.
                    resultCallback.onResult(
                        PickContactResult.Failure(
                            1
                        )
                    )
                }
            }

            // Type 3 passes the model, the activity and the activation state to
            // ActiveModel.applyActivationState.
            3 ->
                ActiveModel.applyActivationState(
                    target as ActiveModel,
                    arg as Activity,
                    extra as ActivationState
                )

            else -> {
                // This branch handles every taskType other than 0 to 3, including negative values.
                val callback = target as PreUploadCallback
                val response = arg as Response
                val request = extra as Request
                // elapsed covers the time up to this response and is what reportResult receives.
                // The duration in the result is measured again when the result is built.
                val currentTimeMillis = System.currentTimeMillis()
                val client = callback.client
                // For example, startTime 1,000 and now 1,250 give an elapsed value of 250. If an
                // earlier delivery has already reset startTime to 0, elapsed is the raw current
                // time.
                val elapsed = currentTimeMillis - client.startTime
                val preUploadResult = PreUploadClient.PreUploadResult()
                preUploadResult.type = client.mediaKind
                // signalDomainAbTest takes the second value of apiDomainPair only when
                // hasApiDomainConfig is true; otherwise it stays null.
                preUploadResult.signalDomainAbTest =
                    if (client.hasApiDomainConfig()) callback.client.apiDomainPair.second else null
                val body = response.body
                // On an unsuccessful HTTP status the failure goes to onRequestFailed, and the
                // listener is not notified from here; the response is closed once it has been read.
                if (!response.isSuccessful) {
                    callback.client.onRequestFailed(request, null, response)
                    response.close()
                } else {
                    val reportClient = callback.client
                    // reportResult runs before the body is read, so it is called even when the
                    // body later turns out to be null or unparsable.
                    reportClient.reportResult(
                        null,
                        response,
                        reportClient.currentUrl,
                        reportClient.getMaxRetry(),
                        reportClient.singleRetryCount,
                        elapsed
                    )
                    // Records which address answered: the url of the domain in use, the fallback
                    // one while fallback is in use, otherwise the main one.
                    preUploadResult.endpoint = callback.client.currentUrl
                    if (body == null) {
                        // A missing body and missing data share the codes 21004 and 99999 and
                        // differ only in errMsg.
                        preUploadResult.errCode = 21004
                        preUploadResult.sdkCode = 99999
                        preUploadResult.errMsg = "Preupload response body is null"
                        val finishTime = System.currentTimeMillis()
                        val finishClient = callback.client
                        // elapsedMillis is measured from a fresh clock reading, so it is slightly
                        // larger than the elapsed value passed to reportResult.
                        preUploadResult.elapsedMillis = finishTime - finishClient.startTime
                        val listener = finishClient.listener
                        if (listener != null) {
                            (listener as UploaderCallbackAdapter).onPreUploadResult(preUploadResult)
                        }
                        // startTime is reset to 0 after every result delivered to the
                        // listener. Each delivery path repeats this step.
                        callback.client.startTime = 0L
                    } else {
                        try {
                            // In OkHttp, string() reads the whole body into memory and closes it.
                            val bodyText = body.string()
                            callback.client.logger.writeLog(
                                "debug",
                                "MMSGU_PreUpload",
                                "PreUploadClient",
                                "doSendRequest_onResponse",
                                "response body length:" + bodyText.length,
                                Thread.currentThread().name
                            )
                            // The JSONObject constructor throws on malformed text, and getString
                            // throws when "msg" is absent; both cases land in the catch below.
                            // optInt returns 0 when "code" is missing, so a body without "code" is
                            // handled as success.
                            val json = JSONObject(bodyText)
                            val code = json.optInt("code")
                            val data = json.optJSONObject("data")
                            val msg = json.getString("msg")
                            val finishTime = System.currentTimeMillis()
                            val finishClient = callback.client
                            // This single assignment covers the code, data and certificate paths
                            // below. For example, startTime 1,000 and finish 1,400 give
                            // elapsedMillis 400.
                            preUploadResult.elapsedMillis = finishTime - finishClient.startTime
                            if (code != 0) {
                                preUploadResult.errCode = 21003
                                // For a non-zero server code, sdkCode carries that server code
                                // itself and errMsg carries the server's msg.
                                preUploadResult.sdkCode = code
                                preUploadResult.errMsg = msg
                                val listener = finishClient.listener
                                if (listener != null) {
                                    (listener as UploaderCallbackAdapter).onPreUploadResult(preUploadResult)
                                }
                                callback.client.startTime = 0L
                            } else if (data == null) {
                                preUploadResult.errCode = 21004
                                preUploadResult.sdkCode = 99999
                                preUploadResult.errMsg = "Preupload response-data is null"
                                val listener = finishClient.listener
                                if (listener != null) {
                                    (listener as UploaderCallbackAdapter).onPreUploadResult(preUploadResult)
                                }
                                callback.client.startTime = 0L
                            } else {
                                val gson = Gson()
                                val mimeType = callback.client.mediaKind
                                // Image certificates are checked against imageConfig, and video
                                // and audio share VodCertificate. Any other mime type sends no
                                // result and leaves startTime unchanged.
                                if (mimeType == MimeType.IMAGE) {
                                    // data is serialized back to text and mapped by Gson onto
                                    // ImageCertificate. setTokenStartTime stamps the certificate
                                    // with the parse time.
                                    val certificate = gson.fromJson(data.toString(), ImageCertificate::class.java)
                                    certificate.setTokenStartTime(System.currentTimeMillis())
                                    val certClient = callback.client
                                    // Validity depends on the env string from Env.countryInfo and
                                    // on the number of fileInfos of the client. A valid
                                    // certificate yields codes 0 and 0 with "OK".
                                    if (certificate.checkCertificateIsValid(com.dalveren.sz.mmsendpointcommon.env.Env.countryInfo.getEnvStr(), certClient.fileInfos.size)) {
                                        preUploadResult.errCode = 0
                                        preUploadResult.sdkCode = 0
                                        preUploadResult.errMsg = "OK"
                                        // The certificate is attached only when valid; the invalid
                                        // path clears it explicitly.
                                        preUploadResult.certificate = certificate
                                    } else {
                                        preUploadResult.errCode = 21004
                                        preUploadResult.sdkCode = 99999
                                        preUploadResult.errMsg = "Preupload response data is invalid!"
                                        preUploadResult.certificate = null
                                    }
                                    val listener = callback.client.listener
                                    if (listener != null) {
                                        (listener as UploaderCallbackAdapter).onPreUploadResult(preUploadResult)
                                    }
                                    callback.client.startTime = 0L
                                } else if (mimeType == MimeType.VIDEO || mimeType == MimeType.AUDIO) {
                                    // Video and audio data both map onto VodCertificate and go
                                    // through the same validity check and result codes as images.
                                    val certificate = gson.fromJson(data.toString(), VodCertificate::class.java)
                                    certificate.setTokenStartTime(System.currentTimeMillis())
                                    if (certificate.checkCertificateIsValid(
                                            com.dalveren.sz.mmsendpointcommon.env.Env.countryInfo.getEnvStr(),
                                            callback.client.fileInfos.size
                                        )
                                    ) {
                                        preUploadResult.errCode = 0
                                        preUploadResult.sdkCode = 0
                                        preUploadResult.errMsg = "OK"
                                        preUploadResult.certificate = certificate
                                    } else {
                                        preUploadResult.errCode = 21004
                                        preUploadResult.sdkCode = 99999
                                        preUploadResult.errMsg = "Preupload response data is invalid!"
                                        preUploadResult.certificate = null
                                    }
                                    val listener = callback.client.listener
                                    if (listener != null) {
                                        (listener as UploaderCallbackAdapter).onPreUploadResult(preUploadResult)
                                    }
                                    callback.client.startTime = 0L
                                }
                            }
                        } catch (e: Exception) {
                            // The catch covers reading the body, parsing the JSON, Gson mapping
                            // and the validity check. Each of these failures gets codes 21004 and
                            // 99999, with the exception message appended to errMsg.
                            preUploadResult.errCode = 21004
                            preUploadResult.sdkCode = 99999
                            preUploadResult.errMsg = "Preupload response parse exception: " + e.message
                            preUploadResult.certificate = null
                            val finishTime = System.currentTimeMillis()
                            val finishClient = callback.client
                            // elapsedMillis is measured again here because the try may have failed
                            // before setting it.
                            preUploadResult.elapsedMillis = finishTime - finishClient.startTime
                            val listener = finishClient.listener
                            if (listener != null) {
                                (listener as UploaderCallbackAdapter).onPreUploadResult(preUploadResult)
                            }
                            callback.client.startTime = 0L
                        }
                    }
                }
            }
        }
    }
}
