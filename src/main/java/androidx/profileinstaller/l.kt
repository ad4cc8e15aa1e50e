/*
 * A Runnable that holds two untyped values b and c and a case number a_5. On run, it casts the
 * values to the types that case expects and performs one action. The actions include scheduling a
 * delayed profile write through k, forwarding values to handlers and listeners, completing a token
 * task, showing a restart dialog, removing a layout listener, building and sending a pre-upload
 * request, and copying a node's clipping flag onto a view's parent. Casts are unchecked, so each
 * case number must be paired with matching objects or run throws.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package androidx.profileinstaller

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.renreren.common.manager.ErrorManager
import com.beeasy.renreren.R
import com.facebook.react.util.CallerMappingPublisher
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector
import com.google.firebase.perf.util.Timer
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusView
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.RestartFailedDialogListener
import com.dalveren.luban.api.aptlog.AptLogCallback
import com.dalveren.luban.common.lcp.ViewTreeTraversalListener
import com.dalveren.mms.mmsgenericuploader.MimeType
import com.dalveren.mms.mmsgenericuploader.okhttp.OkHttpCreator
import com.dalveren.mms.mmsgenericuploader.signaling.PreUploadClient
import com.dalveren.mms.mmsgenericuploader.uploader.UploaderCallbackAdapter
import com.dalveren.mms.mmsgenericuploader.util.SignalingUtils
import com.dalveren.mms.mmsgenericuploader.util.UploadConfigHolder
import com.ixbevo.dynamic.render.base.AbsViewNode
import okhttp3.CacheControl
import okhttp3.Request
import okhttp3.RequestBody

import java.util.HashMap
import java.util.Random
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * call back runnable.
 */
public class l(
        @JvmField val b: Any?,
        @JvmField val c: Any?,
        @JvmField val a_5: Int,
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Every value outside 0 to 9 falls to the else branch, which expects a View and an
        // AbsViewNode.
        when (a_5) {
            0 -> {
                val context = c as Context
                // On API 28 and above the Handler is asynchronous, so its messages are not held
                // back by synchronization barriers. Older versions fall back to a plain
                // main-looper Handler.
                val handler = if (Build.VERSION.SDK_INT >= 28)
                    Handler.createAsync(Looper.getMainLooper())
                else
                    Handler(Looper.getMainLooper())
                // Math.max(1000, 1) is 1000, so the random draw is 0 to 999 and the write runs
                // 5000 to 5999 ms later. For example, a draw of 250 gives 5250 ms.
                val delay = Random().nextInt(Math.max(1000, 1))
                // k with case 0 casts the context back and writes the profile on the main thread.
                handler.postDelayed(k(context, 0), (delay + 5000).toLong())
            }
            1 -> (b as ErrorManager).service(c as String)
            2 -> {
                CallerMappingPublisher.notifyInvokeRNBridge(
                        b as String,
                        c as String
                )
            }
            3 -> {
                val dispatcher = b as com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher
                val counters = c as com.google.android.exoplayer2.decoder.DecoderCounters
                // The empty synchronized block acquires and releases the counters' monitor. Writes
                // made to them under that lock by other threads are therefore visible before the
                // listener reads them.
                synchronized(counters) {}
                // The !! throws NullPointerException if the dispatcher has no listener.
                val listener = dispatcher.listener!!
                listener.onVideoDisabled(counters)
            }
            4 -> {
                val messaging = b as com.google.firebase.messaging.FirebaseMessaging
                val completionSource = c as TaskCompletionSource<Any?>
                try {
                    // The blocking token fetch runs on this thread. An exception thrown while
                    // fetching fails the task instead of escaping run.
                    completionSource.setResult(messaging.blockingGetToken())
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }
            5 -> MemoryGaugeCollector.b(b as MemoryGaugeCollector, c as Timer)
            6 -> {
                val view = b as PfbStatusView
                val exception = c as Exception
                // The exception's toString is embedded directly in the dialog text.
                DialogHelper.showConfirmDialog(
                    view.context,
                    "",
                    "Need Restart! Bundle failed to download with an exception: $exception",
                    R.string.sp_label_cancel,
                    R.string.sp_label_ok,
                    RestartFailedDialogListener(view),
                )
            }
            7 -> {
                val activity = b as Activity
                val listener = c as ViewTreeTraversalListener
                val viewTreeObserver = activity.window.decorView.viewTreeObserver
                // runCatching swallows failures here, such as the IllegalStateException thrown
                // when the observer is no longer alive.
                runCatching {
                    viewTreeObserver.removeOnGlobalLayoutListener(listener)
                }
            }
            8 -> {
                (b as AptLogCallback).onResult(c as Map<String, Any?>)
            }
            9 -> {
                val client = b as PreUploadClient
                val listener = c as PreUploadClient.PreUploadListener?
                client.startTime = System.currentTimeMillis()
                // A random UUID with its dashes removed gives a 32-character hex request id.
                client.requestId = UUID.randomUUID().toString().replace("-", "")
                // Both listener fields receive the same listener, which may be null.
                client.listener = listener
                client.listener2 = listener
                // Without file infos no request is built. A listener, if present, receives errCode
                // 21001 with sdkCode 99999.
                if (client.fileInfos == null) {
                    if (listener != null) {
                        val result = PreUploadClient.PreUploadResult()
                        result.errCode = 21001
                        result.sdkCode = 99999
                        result.errMsg = "mFileUploadInfos is null"
                        result.certificate = null
                        result.elapsedMillis = System.currentTimeMillis() - client.startTime
                        // The domain A/B value is reported only when an API domain config exists,
                        // and is taken from the second element of apiDomainPair.
                        result.signalDomainAbTest = if (client.hasApiDomainConfig()) client.apiDomainPair.second else null
                        result.type = client.mediaKind
                        (client.listener as UploaderCallbackAdapter).onPreUploadResult(result)
                    }
                    client.startTime = 0L
                } else {
                    // noCache tells OkHttp not to answer the request from a stored response
                    // without revalidation.
                    val cacheControl = CacheControl.Builder().noCache().build()
                    val builder = Request.Builder()
                    val mediaType = client.mediaKind
                    val body: String?
                    if (mediaType == MimeType.IMAGE) {
                        val params = HashMap<String, Any?>()
                        val header = HashMap<String, Any?>()
                        header["version"] = 1
                        header["biz"] = client.typeId
                        header["request_id"] = client.requestId
                        // The signature covers the current time in whole seconds, typeId and
                        // requestId. For example, 12345 ms becomes 12 after the integer division.
                        header["sign"] = SignalingUtils.generateUploadToken(
                            System.currentTimeMillis() / 1000L, client.typeId, client.requestId
                        )
                        header["sdk_version"] = "1.0"
                        header["os_type"] = 0
                        header["uid"] = UploadConfigHolder.getUid()
                        val appVersion = UploadConfigHolder.getAppVersion()
                        // TextUtils.isEmpty treats null and "" alike, so either is sent as "1".
                        header["app_version"] = if (TextUtils.isEmpty(appVersion)) "1" else appVersion
                        header["device_id"] = UploadConfigHolder.getDeviceId()
                        header["os_version"] = UploadConfigHolder.getOsVersion()
                        header["platform"] = 1
                        header["support_sdk"] = UploadConfigHolder.config?.supportSdk
                        header["device_model"] = UploadConfigHolder.config?.deviceModel
                        // user_token is added only when a non-empty token exists; otherwise the
                        // key is absent rather than null.
                        if (!TextUtils.isEmpty(UploadConfigHolder.getUserToken())) {
                            header["user_token"] = UploadConfigHolder.getUserToken()
                        }
                        params["_header"] = header
                        params["count"] = client.fileInfos.size
                        val fingerprintInfos = client.buildFileParams()
                        if (fingerprintInfos != null) {
                            params["fingerprint_infos"] = fingerprintInfos
                        }
                        // serializeNulls keeps null-valued keys in the JSON, e.g. support_sdk and
                        // device_model when the config is null.
                        body = com.google.gson.GsonBuilder().serializeNulls().create().toJson(params)
                        client.logger.writeLog(
                            "debug", "MMSGU_PreUpload", "PreUploadClient", "buildImagePreUploadBody",
                            "request body:$body", Thread.currentThread().name
                        )
                    } else {
                        val video = MimeType.VIDEO
                        // For any other media kind body stays null, and the body!! at the request
                        // build then throws NullPointerException.
                        if (mediaType != video && mediaType != MimeType.AUDIO) {
                            body = null
                        } else {
                            val params = HashMap<String, Any?>()
                            params["biz"] = client.typeId
                            params["ver"] = 3
                            val currentType = client.mediaKind
                            if (currentType == video) {
                                // mediatype uses 1 for video and 2 for audio.
                                params["mediatype"] = 1
                            } else if (currentType == MimeType.AUDIO) {
                                params["mediatype"] = 2
                            }
                            // reportdata sends the uid and ostype as strings and reporttime as
                            // epoch milliseconds.
                            val reportData = HashMap<String, Any?>()
                            reportData["sdkversion"] = "1.0"
                            reportData["appversion"] = UploadConfigHolder.getAppVersion()
                            reportData["osversion"] = UploadConfigHolder.getOsVersion()
                            reportData["ostype"] = "0"
                            reportData["userid"] = UploadConfigHolder.getUid().toString()
                            reportData["reporttime"] = System.currentTimeMillis()
                            if (!TextUtils.isEmpty(UploadConfigHolder.getUserToken())) {
                                reportData["user_token"] = UploadConfigHolder.getUserToken()
                                reportData["token_type"] = 0
                            }
                            params["reportdata"] = reportData
                            val fingerprintInfos = client.buildFileParams()
                            if (fingerprintInfos != null) {
                                // Index 0 is sent as the media fingerprint, and a non-null index 1
                                // is sent as the cover fingerprint.
                                params["fingerprint_info"] = fingerprintInfos[0]
                                if (fingerprintInfos[1] != null) {
                                    params["cover_fingerprint_info"] = fingerprintInfos[1]
                                }
                            }
                            body = com.google.gson.GsonBuilder().serializeNulls().create().toJson(params)
                            client.logger.writeLog(
                                "debug", "MMSGU_PreUpload", "PreUploadClient", "buildVodPreUploadBody",
                                "request body:$body", Thread.currentThread().name
                            )
                        }
                    }
                    // The host pair is stored on the client so later results can report its second
                    // element as the domain A/B value.
                    val hostPair = SignalingUtils.getPreUploadUrl()
                    client.apiDomainPair = hostPair
                    // Only the first element of urlPair becomes the request URL. The whole pair is
                    // later handed to setDnsForDomain.
                    val urlPair = SignalingUtils.getSignalingUrl(1, client.mediaKind, hostPair, client.domainIndex)
                    client.currentUrl = urlPair.first as String
                    // The JSON body is posted with the client's JSON media type and the no-cache
                    // header.
                    builder.url(client.currentUrl).post(RequestBody.create(client.jsonMediaType, body!!))
                        .cacheControl(cacheControl)
                    val request = builder.build()
                    client.logger.writeLog(
                        "debug", "MMSGU_PreUpload", "PreUploadClient", "sendRequest", "request:$request",
                        Thread.currentThread().name
                    )
                    // newBuilder copies the shared per-typeId client, so the timeouts below apply
                    // only to the new client and leave the shared one unchanged.
                    val clientBuilder = OkHttpCreator.getInstance().getClient(client.typeId).newBuilder()
                    val timeout = client.timeoutMillis.toLong()
                    val unit = TimeUnit.MILLISECONDS
                    // The same timeoutMillis applies to connect, read and write.
                    client.httpClient = clientBuilder.connectTimeout(timeout, unit).readTimeout(client.timeoutMillis.toLong(), unit)
                        .writeTimeout(client.timeoutMillis.toLong(), unit).build()
                    // DNS for the chosen URL pair is set before the request is sent.
                    if (client.httpClient != null) {
                        client.setDnsForDomain(urlPair)
                        client.sendRequest(request)
                    } else {
                        // When no HTTP client is available, the listener gets errCode 99999 with
                        // sdkCode 99999, and the start time is reset as in the missing-file-info
                        // path.
                        val result = PreUploadClient.PreUploadResult()
                        result.errCode = 99999
                        result.sdkCode = 99999
                        result.errMsg = "okhttp create failed!"
                        result.certificate = null
                        result.elapsedMillis = System.currentTimeMillis() - client.startTime
                        result.signalDomainAbTest = if (client.hasApiDomainConfig()) client.apiDomainPair.second else null
                        result.type = client.mediaKind
                        // Here the listener is read into a local and null-checked before the cast.
                        val currentListener = client.listener
                        if (currentListener != null) {
                            (currentListener as UploaderCallbackAdapter).onPreUploadResult(result)
                        }
                        client.startTime = 0L
                    }
                }
            }
            else ->
                {
                val view = b as View
                val node = c as AbsViewNode<*>
                // Clipping is applied only when the parent is a ViewGroup; any other parent, or no
                // parent, leaves everything unchanged.
                if (view.parent is ViewGroup) {
                    val group = view.parent as ViewGroup
                    // clipsToBounds drives both child clipping and padding clipping.
                    group.setClipChildren(node.clipsToBounds)
                    group.setClipToPadding(node.clipsToBounds)
                }
            }
        }
    }
}
