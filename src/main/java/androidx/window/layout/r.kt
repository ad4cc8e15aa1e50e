/*
 * Runs one queued job picked by the integer tag, casting the two captured values to the types that
 * job expects, so the caller must pass them in matching order and types or the cast throws
 * ClassCastException. Tag 0 delivers a stored layout to a q.c wrapper's callback, the path q takes
 * through its executors. The other tags cover an audio codec error, removing a view-tree monitor,
 * expiring a cache key, failing or sending an upload report, a gateway success, a risk-token
 * success, and swapping a global layout listener; any tag without its own branch falls to the last
 * one.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package androidx.window.layout

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import com.beeasy.renreren.R
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.util.Util
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.lcp.TraversalMonitor
import com.dalveren.luban.common.lcp.ViewTreeTraversalHelper
import com.dalveren.mms.mmsgenericuploader.MimeType
import com.dalveren.mms.mmsgenericuploader.okhttp.OkHttpCreator
import com.dalveren.mms.mmsgenericuploader.sdkmanager.BaseUploader
import com.dalveren.mms.mmsgenericuploader.sdkmanager.S3UploadManager
import com.dalveren.mms.mmsgenericuploader.signaling.ReportUploadClient
import com.dalveren.mms.mmsgenericuploader.uploader.SignalingCallback
import com.dalveren.mms.mmsgenericuploader.util.SignalingUtils
import com.dalveren.mms.mmsgenericuploader.util.UploadConfigHolder
import com.dalveren.luban.common.utils.lru.LruCacheWithExpireTime
import com.dalveren.dalnezo.auth.auth.model.param.AuthPreCheckResponse
import com.dalveren.shpssdk.device.RiskTokenManager2
import com.ixbevo.network.gateway.api.GatewayCallback
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Request
import okhttp3.RequestBody

// Runs one of several deferred tasks, chosen by a_5, on the two captured values.
class r(private val b: Any?, private val c: Any?, private val a_5: Int) :
        Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Example: r(view, listener, 8) has no branch of its own, so it takes the else branch and
        // is handled as a global layout listener swap.
        when (a_5) {
            0 -> {
                val runnable = b
                val runnable2 = c
                val wrapper = runnable as q.c
                val newLayout = runnable2 as WindowLayoutInfo
                // Runs on whatever executor the caller used; for q that is the wrapper's executor
                // b.
                wrapper.c.accept(newLayout)
            }
            1 -> {
                val dispatcher = b as AudioRendererEventListener.EventDispatcher
                val exception = c as Exception
                // Throws NullPointerException if the dispatcher has no listener, instead of
                // skipping the event.
                val target = dispatcher.listener!!
                Util.SDK_INT
                target.onAudioCodecError(exception)
            }
            2 -> {
                val activity = b as Activity
                val monitor = c as TraversalMonitor
                // Exceptions from logging or the map lookups are caught and dropped; the casts
                // above sit outside, so a wrong type still throws.
                runCatching {
                    LLog.i("ViewTreeTraversal", "remove view tree listener $activity")
                    val hashCode = activity.hashCode()
                    val listeners = ViewTreeTraversalHelper.listenersByActivity
                    // Listeners are keyed by the activity's hashCode; the entry is dropped only
                    // when removeMonitor returns 0 after this monitor is taken out.
                    if (listeners.containsKey(hashCode)) {
                        val listener = listeners[hashCode]
                        if (listener != null && listener.removeMonitor(monitor) == 0) {
                            listeners.remove(hashCode)
                        }
                    }
                }
            }
            3 -> {
                val cache = b as LruCacheWithExpireTime<Any?, Any?>
                val key = c
                // The entry and its queue slot are cleared together; a failure is logged, not rethrown.
                try {
                    // If removing from the cache throws, the keyQueue removal is skipped and only
                    // the log line records it.
                    cache.cache.remove(key)
                    cache.keyQueue.remove(key)
                } catch (throwable: Throwable) {
                    LLog.e("LruCacheWithExpireTime",
                            "LruCacheWithExpireTime removeAfterExpireTime failed, " + throwable.message)
                }
            }
            4 -> {
                val manager = b as S3UploadManager
                val exception = c as Exception
                manager.logger.writeLog("debug", "MMSGU_S3Manager", "S3UploadManager", "uploadFile",
                        "exception before upload file, e:$exception", Thread.currentThread().name)
                // The failure reaches the listener once: the listener is set to null right after,
                // so a later run of this job only logs.
                if (manager.listener != null) {
                    // True when params.fileId is a non-empty string, false for null or empty.
                    val hasUploadId = !TextUtils.isEmpty(manager.params.fileId)
                    val result = manager.buildUploadResult(null, exception.toString(), hasUploadId)
                    val listener = manager.listener
                    val failType = BaseUploader.UploadError.UploadFileFailed
                    listener?.onUploadResult(result, failType)
                    manager.listener = null
                }
            }
            5 -> {
                val client = b as ReportUploadClient
                val callback = c as ReportUploadClient.ResultListener
                // The start time feeds elapsedTime in the failure report below and is reset to 0
                // when no HTTP client was built.
                client.requestStartTime = System.currentTimeMillis()
                client.listener = callback
                client.resultListener = callback
                val control = CacheControl.Builder().noCache().build()
                val builder = Request.Builder()
                val fileInfo = client.uploaderConfig
                val mimeType = fileInfo.mimeType
                // The body depends on the mime type: IMAGE gets a JSON object with a _header map,
                // VIDEO and AUDIO get a flat JSON object, and any other type leaves body null,
                // which makes the body!! in the request build throw.
                val body: String?
                if (mimeType == MimeType.IMAGE) {
                    val biz = client.reportType
                    val map = HashMap<String, Any?>()
                    val header = HashMap<String, Any?>()
                    header["version"] = 1
                    header["biz"] = biz
                    // A UUID with its dashes removed leaves 32 hex characters; the same id is
                    // passed into the sign below.
                    val requestId = UUID.randomUUID().toString().replace("-", "")
                    header["request_id"] = requestId
                    // The time given here is in whole seconds, e.g. 12,345 ms becomes 12;
                    // finish_time below is read in a separate call, so the two can differ.
                    header["sign"] = SignalingUtils.generateUploadToken(System.currentTimeMillis() / 1000L, biz, requestId)
                    header["sdk_version"] = "1.0"
                    header["os_type"] = 0
                    header["cpu_model"] = ""
                    header["uid"] = UploadConfigHolder.getUid()
                    header["app_version"] = UploadConfigHolder.getAppVersion()
                    header["device_id"] = UploadConfigHolder.getDeviceId()
                    header["os_version"] = UploadConfigHolder.getOsVersion()
                    header["platform"] = 1
                    header["support_sdk"] = ""
                    header["device_model"] = ""
                    map["_header"] = header
                    map["service_id"] = fileInfo.serviceId
                    map["img_id"] = fileInfo.fileId
                    map["url"] = fileInfo.filePlayUrl
                    map["fsize"] = fileInfo.fileSize
                    map["finish_time"] = System.currentTimeMillis() / 1000L
                    map["md5"] = fileInfo.fileMd5
                    // serializeNulls writes null fields as JSON null instead of dropping them, and
                    // disableHtmlEscaping writes characters such as = and & in URLs as they are.
                    val gson = com.google.gson.GsonBuilder().serializeNulls().disableHtmlEscaping().create()
                    client.logger2.writeLog("debug", "MMSGU_ReportUpload", "ReportUploadClient", "buildImageReportUploadBody",
                            "request body:" + gson.toJson(map), Thread.currentThread().name)
                    body = gson.toJson(map)
                } else {
                    val video = MimeType.VIDEO
                    if (mimeType != video && mimeType != MimeType.AUDIO) {
                        body = null
                    } else {
                        val biz = client.reportType
                        val map = HashMap<String, Any?>()
                        // Exactly one of vid or mid is set, chosen by mime type; extendid below
                        // carries the same file id either way.
                        if (fileInfo.mimeType == video) {
                            map["vid"] = fileInfo.fileId
                        }
                        if (fileInfo.mimeType == MimeType.AUDIO) {
                            map["mid"] = fileInfo.fileId
                        }
                        map["biz"] = biz
                        map["ver"] = 1
                        map["serviceid"] = fileInfo.serviceId
                        map["extendid"] = fileInfo.fileId
                        map["fsize"] = fileInfo.fileSize
                        map["md5"] = fileInfo.fileMd5
                        map["videourl"] = fileInfo.filePlayUrl
                        map["cover"] = fileInfo.attachFilePlayUrl
                        map["cover_md5"] = fileInfo.attachFileMd5
                        map["cover_fsize"] = fileInfo.attachFileSize
                        map["code"] = fileInfo.sdkCode
                        val fileInfos = HashMap<String, Any?>()
                        // The media details are all sent as 0; only mediatype varies, 1 for video
                        // and 2 for audio.
                        fileInfos["width"] = 0
                        fileInfos["height"] = 0
                        fileInfos["duration"] = 0
                        fileInfos["fps"] = 0
                        fileInfos["vbitrate"] = 0
                        fileInfos["abitrate"] = 0
                        if (fileInfo.mimeType == video) {
                            fileInfos["mediatype"] = 1
                        } else {
                            fileInfos["mediatype"] = 2
                        }
                        map["fileinfos"] = fileInfos
                        val reportData = HashMap<String, Any?>()
                        // ostype is the string "0" here, while the image header sends os_type as
                        // the number 0.
                        reportData["ostype"] = "0"
                        map["reportdata"] = reportData
                        body = com.google.gson.GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(map)
                        client.logger2.writeLog("debug", "MMSGU_ReportUpload", "ReportUploadClient", "buildVodReportUploadBody",
                                "request body:" + body, Thread.currentThread().name)
                    }
                }
                // The domain pair is stored on the client so the failure report can read its
                // second element; the URL is the first element of the pair chosen for the current
                // domain index.
                val domainPair = SignalingUtils.getPreUploadUrl()
                client.apiDomainConfig = domainPair
                val urlPair = SignalingUtils.getSignalingUrl(2, client.uploaderConfig.mimeType, domainPair, client.currentDomainIndex)
                val url = urlPair.first as String
                client.currentUrl = url
                // okhttp3's RequestBody.create takes the media type first; noCache asks caches
                // along the way not to serve a stored response.
                builder.url(url).post(RequestBody.create(client.mediaType, body!!)).cacheControl(control)
                val request = builder.build()
                client.logger2.writeLog("debug", "MMSGU_ReportUpload", "ReportUploadClient", "sendRequest",
                        "report upload request:$request", Thread.currentThread().name)
                // newBuilder keeps the per-reportType client's shared pool and settings while
                // client.timeout is applied to connect, read and write; a timeout of 5000 gives
                // 5000 ms for each.
                val clientBuilder = OkHttpCreator.getInstance().getClient(client.reportType).newBuilder()
                val timeout = client.timeout.toLong()
                val unit = TimeUnit.MILLISECONDS
                client.httpClient = clientBuilder.connectTimeout(timeout, unit).readTimeout(client.timeout.toLong(), unit)
                        .writeTimeout(client.timeout.toLong(), unit).build()
                if (client.httpClient != null) {
                    // DNS is updated from the URL pair before the request goes out.
                    client.updateDns(urlPair)
                    client.sendRequest(request)
                } else {
                    // Without an HTTP client, the failure is reported only if a result listener is
                    // set, with serviceId, fileId and mimeType filled in as env, appId and config.
                    if (client.resultListener != null) {
                        val result = ReportUploadClient.ReportInfo()
                        val info = client.uploaderConfig
                        result.env = info.serviceId
                        result.appId = info.fileId
                        result.config = info.mimeType
                        result.resultCode = 99999
                        result.errorCode = 99999
                        result.errorMessage = "ok http create failed!"
                        // Example: a start of 1000 ms and a current time of 1250 ms give an
                        // elapsedTime of 250.
                        result.elapsedTime = System.currentTimeMillis() - client.requestStartTime
                        // Reports the domain config's tag when a domain list is in use.
                        result.domain = if (client.hasApiDomainConfig()) client.apiDomainConfig.second else null
                        (client.resultListener as SignalingCallback).onSignalingEvent(result)
                    }
                    client.requestStartTime = 0L
                }
            }
            // Delivers the captured response to the callback's onSuccess on the thread running
            // this job.
            6 -> (b as GatewayCallback<AuthPreCheckResponse>).onSuccess(c as AuthPreCheckResponse)
            7 -> RiskTokenManager2.dispatchRiskTokenSuccess(b as RiskTokenManager2, c as String)
            else -> {
                val view = b as View
                val listener = c as ViewTreeObserver.OnGlobalLayoutListener
                val viewTreeObserver = view.rootView.viewTreeObserver
                // A ViewTreeObserver that is no longer alive throws on add or remove, so the swap
                // is skipped for it.
                if (viewTreeObserver.isAlive) {
                    // Replace the listener stored on the view by the new one.
                    val tag = view.getTag(R.id.tag_key_view_global_listener)
                    // The as? cast yields null when the tag is absent or holds another type;
                    // keeping the current listener in the tag means repeated runs on the same root
                    // leave only one listener from this tag attached.
                    viewTreeObserver.removeOnGlobalLayoutListener(tag as? ViewTreeObserver.OnGlobalLayoutListener)
                    view.setTag(R.id.tag_key_view_global_listener, listener)
                    viewTreeObserver.addOnGlobalLayoutListener(listener)
                }
            }
        }
    }
}
