/*
 * Runs one of ten jobs picked by a_5, with b and c cast per job. The jobs report a video codec
 * error, dump fast stack samples to files, record a looper message, send a report upload request,
 * prepare a slice upload, deliver gateway and chromium callbacks, signal a risk token failure or a
 * ready template, or swap a view's global layout listener. For an image, the upload job builds a
 * prepare request whose JSON body holds signed metadata under _header, while video and audio go
 * straight to slicing. Each instance holds one job's arguments, so the thread it is posted to
 * decides where the job runs.
 */
@file:Suppress("UNCHECKED_CAST", "DEPRECATION")
package com.google.android.exoplayer2.video

import android.content.Context
import android.content.Intent
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import com.renreren.login.ui.activity.CallbackDispatcher3
import com.beeasy.renreren.R
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.faststack.FastStackDumper
import com.dalveren.luban.module.looper.business.monitor.LooperMonitor
import com.dalveren.luban.module.looper.data.ExecutedMessageInfo
import com.dalveren.mms.mmsgenericuploader.MimeType
import com.dalveren.mms.mmsgenericuploader.okhttp.OkHttpCreator
import com.dalveren.mms.mmsgenericuploader.signaling.ReportUploadCallback
import com.dalveren.mms.mmsgenericuploader.signaling.ReportUploadClient
import com.dalveren.mms.mmsgenericuploader.signaling.UploadIdCallback
import com.dalveren.mms.mmsgenericuploader.signaling.UploadIdClient
import com.dalveren.mms.mmsgenericuploader.ussupload.SliceData
import com.dalveren.mms.mmsgenericuploader.ussupload.SliceUploader
import com.dalveren.mms.mmsgenericuploader.ussupload.UploadParams
import com.dalveren.mms.mmsgenericuploader.ussupload.UssUploader
import com.dalveren.mms.mmsgenericuploader.util.SignalingUtils
import com.dalveren.mms.mmsgenericuploader.util.UploadConfigHolder
import com.dalveren.dalnezo.auth.password.model.param.GetUserAuthMethodResponse
import com.dalveren.shpssdk.device.RiskTokenManager2
import com.ixbevo.dynamic.base.DUTemplate
import com.ixbevo.network.gateway.api.GatewayCallback
import okhttp3.CacheControl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import org.chromium.base.Callback
import java.io.File
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit

class MiscTaskRunnable(@JvmField val b: Any?, @JvmField val c: Any?, @JvmField val a_5: Int) : Runnable {
    override fun run() {
        when(a_5) {
            0-> {
                val holder = b as VideoRendererEventListener.EventDispatcher
                val exception = c as Exception
                holder.videoCodecError(exception)
            }
            1-> {
                // A null context skips the whole dump, and any throwable raised while dumping is
                // caught below, so no exception leaves this job.
                val context = b as Context?
                val intent = c as Intent?
                try {
                    context?.let {
                        LLog.log("FastStack", "dump_fast_sampling...")
                        // All output files share one base path under the external cache's sampling
                        // folder, keyed by process id. For example, pid 4321 gives
                        // luban_fast_sampling_4321.json, with the optional .trace and .txt files
                        // beside it.
                        val baseFile = File(
                                context.externalCacheDir,
                                "sampling".toString() + "/luban_fast_sampling_" + Process.myPid()
                        )
                        val jsonFile = File(baseFile.path + ".json")
                        val dumpTrace: Boolean = intent?.getBooleanExtra("trace", false)!!
                        val dumpText: Boolean = intent?.getBooleanExtra("text", false)!!
                        // Trace and text files are created only when the intent's extras ask for
                        // them; otherwise null is passed for that file.
                        val traceFile = if (dumpTrace) File(baseFile.path + ".trace") else null
                        val textFile = if (dumpText) File(baseFile.path + ".txt") else null
                        val ret = FastStackDumper.dump(
                                jsonFile, textFile, traceFile, "other", "NoEventId", AppInfoHolder.getInfo()
                        )
                        // The same ret is logged for all three files, and a file that was not
                        // requested logs a null path.
                        LLog.log("FastStack", "dump_json:$ret p:${jsonFile.path}")
                        LLog.log("FastStack", "dump_text:$ret p:${textFile?.path}")
                        LLog.log("FastStack", "dump_trace:$ret p:${traceFile?.path}")
                    }
                } catch (e: Throwable) { }
            }
            2-> {
                (b as LooperMonitor).messageRecorder.record(c as ExecutedMessageInfo)
            }
            3-> {
                val reportUploadClient = b as ReportUploadClient
                val request = c as Request
                val call = reportUploadClient.httpClient.newCall(request)
                // The call is stored on the client before it is enqueued, so the client already
                // holds the live call when ReportUploadCallback can run.
                reportUploadClient.call = call
                call.enqueue(ReportUploadCallback(reportUploadClient, request))
            }
            4-> {
                val sliceUploader = b as SliceUploader

                // This job rebuilds mClient from the shared client for params.biz and sets the
                // connect, read and write timeouts from config.timeout in milliseconds.
                // DispatchRunnable's slice job later sends its requests with this client.
                sliceUploader.mClient = OkHttpCreator.getInstance().getOkHttpClient(sliceUploader.params.biz).newBuilder()
                        .connectTimeout(
                                sliceUploader.config.timeout.toLong(),
                                TimeUnit.MILLISECONDS
                        )
                        .readTimeout(
                                sliceUploader.config.timeout.toLong(),
                                TimeUnit.MILLISECONDS
                        )
                        .writeTimeout(
                                sliceUploader.config.timeout.toLong(),
                                TimeUnit.MILLISECONDS
                        )
                        .build()
                sliceUploader.mLogger.writeLog("debug", "MMSGU_SliceUploader",
                        "SliceUploader", "serialUpload",
                        "mUploadOption:" + sliceUploader.config, Thread.currentThread().name)

                // mListener is set before either branch starts requests, so it is in place by the
                // time their callbacks run.
                sliceUploader.mListener = c as (UssUploader.UploadListener)

                val param: UploadParams = sliceUploader.params
                // An image first asks for an upload id with a prepare request. Video and audio go
                // straight to slicing, and any other file type does nothing more after the client
                // and listener are set.
                if (param.fileType == MimeType.IMAGE) { //image upload prepare
                    val uploadIdClient = UploadIdClient(param, sliceUploader.config)
                    // Results of the prepare request are passed to CallbackDispatcher3 with kind 8
                    // for this slice uploader.
                    uploadIdClient.listener = CallbackDispatcher3(
                            sliceUploader, 8)
                    // One id, a random UUID with its dashes removed (32 hex digits), is used both
                    // in the X-Request-Id header and in the signed body, so the two match.
                    val requestId = UUID.randomUUID().toString().replace("-", "")
                    val cacheControl = CacheControl.Builder().noCache().build()
                    val requestBuilder = Request.Builder()
                    requestBuilder.cacheControl(cacheControl)
                    requestBuilder.addHeader("Authorization", param.token)
                    requestBuilder.addHeader("X-Request-Id", requestId)
                    var contentType: String? = null
                    // contentType here becomes image/jpeg and serves both as a header and as the
                    // media type of the request body below.
                    when (param.fileType) {
                        MimeType.IMAGE -> contentType = "image/jpeg"
                        MimeType.VIDEO -> contentType = "video/mp4"
                        MimeType.AUDIO -> contentType = "audio/aac"
                    }
                    requestBuilder.addHeader("Content-Type", contentType)
                    // The placeholders are filled in order. For example, domain D, bucket B and
                    // file F give D/api/v3/prepare/B/F.
                    val url = "{domain}/api/v3/prepare/{bucket}/{fileId}"
                            .replace("{domain}", param.uploadDomain)
                            .replace("{bucket}", param.bucket)
                            .replace("{fileId}", param.fileId)
                    requestBuilder.url(url)
                    // The body metadata repeats the token and the content type and adds app,
                    // device and platform fields; some of these values may be null.
                    val reqHeaderMap: HashMap<String, Any?> = HashMap<String, Any?>()
                    reqHeaderMap["biz"] = param.biz
                    reqHeaderMap["version"] = 1
                    reqHeaderMap["Authorization"] = param.token
                    // sign is built from the current time in whole seconds (5,999 ms gives 5), biz
                    // and the request id. The timestamp itself is not placed in the map.
                    val timestamp =
                            System.currentTimeMillis() / 1000L
                    reqHeaderMap["request_id"] = requestId
                    reqHeaderMap["sign"] =
                            SignalingUtils.generateUploadToken(timestamp, param.biz, requestId)
                    reqHeaderMap["sdk_version"] = "1.0"
                    reqHeaderMap["os_type"] = 0
                    when (param.fileType) {
                        MimeType.IMAGE -> reqHeaderMap["Content-Type"] = "image/jpeg"
                        MimeType.VIDEO -> reqHeaderMap["Content-Type"] = "video/mp4"
                        MimeType.AUDIO -> reqHeaderMap["Content-Type"] = "audio/aac"
                    }
                    reqHeaderMap["uid"] = UploadConfigHolder.getUid()
                    // TextUtils.isEmpty also treats null as empty, so a missing or empty app
                    // version is sent as "1".
                    if (TextUtils.isEmpty(
                                    UploadConfigHolder.getAppVersion()
                            )
                    ) {
                        reqHeaderMap["app_version"] = "1"
                    } else {
                        reqHeaderMap["app_version"] = UploadConfigHolder.getAppVersion()
                    }
                    reqHeaderMap["device_id"] = UploadConfigHolder.getDeviceId()
                    reqHeaderMap["os_version"] = UploadConfigHolder.getOsVersion()
                    reqHeaderMap["platform"] = 1
                    reqHeaderMap["support_sdk"] =
                            UploadConfigHolder.config?.supportSdk
                    reqHeaderMap["device_model"] =
                            UploadConfigHolder.config?.deviceModel
                    reqHeaderMap["cpu_model"] = "2"
                    // serializeNulls keeps null-valued keys, such as an absent device_model, in
                    // the JSON as null instead of dropping them.
                    val gsonBuilder = com.google.gson.GsonBuilder()
                    gsonBuilder.serializeNulls()
                    val gson = gsonBuilder.create()
                    val reqMap: HashMap<String, Any> = HashMap<String, Any>()
                    reqMap["_header"] = reqHeaderMap
                    // The map is serialized once for the log and once for the body; both come from
                    // the same map, so the logged text matches what is sent.
                    uploadIdClient.logger.writeLog("debug", "MMSGU_UploadIdClient",
                            "GetUploadIdClient", "buildRequestBody",
                            gson.toJson(reqMap),
                            Thread.currentThread().name)
                    val body = gson.toJson(reqMap)
                    val requestBody = RequestBody.create(
                            contentType!!.toMediaTypeOrNull(), body
                    )
                    requestBuilder.post(requestBody)
                    val request = requestBuilder.build()
                    // The prepare request gets its own client with the same three timeouts as
                    // mClient.
                    val httpClient = OkHttpCreator.getInstance().getOkHttpClient(param.biz).newBuilder()
                            .connectTimeout(
                                    sliceUploader.config.timeout.toLong(),
                                    TimeUnit.MILLISECONDS
                            )
                            .readTimeout(
                                    sliceUploader.config.timeout.toLong(),
                                    TimeUnit.MILLISECONDS
                            )
                            .writeTimeout(
                                    sliceUploader.config.timeout.toLong(),
                                    TimeUnit.MILLISECONDS
                            )
                            .build()
                    uploadIdClient.httpClient = httpClient
                    if (httpClient == null) {
                        uploadIdClient.logger.writeLog("debug", "MMSGU_UploadIdClient",
                                "GetUploadIdClient", "sendRequest",
                                "okhttp client is null", Thread.currentThread().name)
                        val callback = uploadIdClient.listener as CallbackDispatcher3?
                        callback?.postResult(
                                false,
                                99999,
                                "okhttp client create failed!",
                                null
                        )
                        return
                    }
                    val call = httpClient.newCall(request)
                    // UploadIdCallback receives the id client and the request, and the client's
                    // listener is the dispatcher set above.
                    call.enqueue(UploadIdCallback(uploadIdClient, request))
                } else if (param.fileType == MimeType.VIDEO || param.fileType == MimeType.AUDIO) { //audio/video upload prepare
                    // buildSlices fills mSlices. The upload starts at slice 0 only when there is
                    // at least one slice, so a null or empty list sends nothing.
                    sliceUploader.buildSlices()
                    val slices = sliceUploader.mSlices as List<SliceData>?
                    if (slices != null && slices.size > 0) {
                        sliceUploader.uploadSlice(0)
                    }
                }
            }
            // Hands the auth-method response to the gateway callback on whichever thread runs this
            // job.
            5-> {
                (b as GatewayCallback<GetUserAuthMethodResponse>).onSuccess(c as GetUserAuthMethodResponse)
            }
            6-> {
                RiskTokenManager2.dispatchVerifyFail(b as RiskTokenManager2, c as String)
            }
            7-> {
                (b as androidx.lifecycle.TemplateReadyListener).onTemplateReady(c as DUTemplate)
            }
            8-> {
                // The listener is attached to the root view's observer, but the tag holding the
                // current listener is kept on b itself, so each view swaps only its own listener.
                val targetView = (b as View).rootView
                val newListener = c as ViewTreeObserver.OnGlobalLayoutListener
                val viewTreeObserver = targetView.viewTreeObserver
                // A dead observer cannot take listeners, so in that case nothing changes, not even
                // the tag.
                if (viewTreeObserver.isAlive) {
                    // 先删除已存在的listener
                    val preListener = b.getTag(R.id.tag_key_view_global_impression_listener)
                    // as? turns a missing or non-listener tag into null before the removal.
                    viewTreeObserver.removeOnGlobalLayoutListener(preListener as? ViewTreeObserver.OnGlobalLayoutListener)
                    (b as View).setTag(R.id.tag_key_view_global_impression_listener, newListener)
                    // The new listener is tagged on b before it is added, so the next run for this
                    // view can find it and remove it.
                    viewTreeObserver.addOnGlobalLayoutListener(newListener)
                }
            }
            else -> {
                (b as Callback<Any?>).onResult(c)
            }
        }

    }
}
