/*
 * Selects one job by a_5 and runs it with b and c_4 as that job's inputs, each cast to the case's
 * own types, so a wrong pairing fails with ClassCastException. The jobs are unrelated: delivering
 * or fetching gateway results, building and dispatching a single-request file upload, memory gauge
 * sampling, detaching an FPS draw listener, pushing a navbar config to a web activity, posting
 * startup work to the main looper, preparing WebView state, registering a gesture listener, and
 * forwarding a DRM keys-loaded event. The only shared state touched is the static
 * activity-to-listener map used by the gesture case. Follow-up work is posted to handlers rather
 * than run inline, except in the default case, which blocks on its call.
 */
package com.google.android.exoplayer2.drm

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebSettings
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.android.exoplayer2.p0
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector
import com.google.firebase.perf.util.Timer
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.MainThreadHelper
import com.dalveren.app.application.StartupRunnable
import com.dalveren.app.application.shopeetask.AlphaLaunchConfig
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.home.WebViewLockHelper
import com.dalveren.app.web2.Web2Activity
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.fps.FpsMonitor
import com.dalveren.luban.module.fullload.business.gesture.GestureListenerRegistry
import com.dalveren.luban.module.fullload.business.gesture.GestureListener
import com.dalveren.mms.mmsgenericuploader.MimeType
import com.dalveren.mms.mmsgenericuploader.ussupload.NormalUploader
import com.dalveren.mms.mmsgenericuploader.ussupload.SliceData
import com.dalveren.mms.mmsgenericuploader.ussupload.UssUploader
import com.dalveren.mms.mmsgenericuploader.log.UploadLogger
import com.dalveren.mms.mmsgenericuploader.okhttp.OkHttpCreator
import com.dalveren.mms.mmsgenericuploader.ussupload.FileHashUtil
import com.dalveren.mms.mmsgenericuploader.ussupload.UploadRequestBody
import com.ixbevo.network.gateway.api.GatewayCallback
import com.ixbevo.network.gateway.internal.GatewayCall
import com.dalveren.dalnezo.auth.password.model.param.SendOtpResponse
import com.dalveren.web.sdk.bridge.internal.BridgeJson
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest
import okhttp3.CacheControl
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Request
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Each instance is a single job: its three fields are fixed at construction and read only inside
 * run().
 */
class i(@JvmField val b: Any?, @JvmField val c_4: Any?, @JvmField val a_5: Int) : Runnable {
  override fun run() {
    when (a_5) {
      8 -> {
        // The response may be null and is passed to onSuccess as it is; this case has no error
        // path.
        val gatewayCallback = b as com.ixbevo.network.gateway.api.GatewayCallback<SendOtpResponse?>
        val data = c_4 as SendOtpResponse?
        gatewayCallback.onSuccess(data)
      }
      7 -> {
        val uploader = b as NormalUploader
        val listener = c_4 as UssUploader.UploadListener
        // The listener is stored on the uploader before any other work, because both failure
        // branches below report through uploader.mListener.
        uploader.mListener = listener
        val file = File(uploader.params.filePath)
        var bytes: ByteArray?
        bytes = try {
          val fis = FileInputStream(file)
          fis.use {
            val bos = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var count: Int
            while (fis.read(buffer).also { count = it } != -1) {
              bos.write(buffer, 0, count)
            }
            fis.close()
            bos.close()
            bos.toByteArray()
          }
        } catch (ex: Exception) {
          UploadLogger.getInstance().writeLog("debug", "USS_FileUtils", "FileUtils", "file2byte", "exception:$ex", Thread.currentThread().getName())
          null
        }
        val requestTag = "NormalUploader"
        // A read failure ends the job here with code 99999, and no request is built.
        if (bytes == null) {
          uploader.mLogger.writeLog("debug", "MMSGU_NormalUploader", requestTag, "upload", "file to bytes failed", Thread.currentThread().getName())
          val result = uploader.buildResult(99999, "file to bytes failed", null)
          uploader.mListener?.onResult(result)
        } else {
          // The content hash is sent both as the Etag header and as the slice's eTag.
          val hash = FileHashUtil.hashBytes(bytes)
          // Stripping the dashes leaves a 32-character hex id for X-Request-Id, and a fresh one is
          // made on each run.
          var uuid = UUID.randomUUID().toString().replace("-", "")
          var fileType = ""
          // MimeType is compared by identity. Any other type leaves Content-Type empty here and,
          // further below, the body's media type null.
          if (uploader.params.fileType === MimeType.VIDEO) {
            fileType = "video/mp4"
          } else if (uploader.params.fileType === MimeType.AUDIO) {
            fileType = "audio/aac"
          } else if (uploader.params.fileType === MimeType.IMAGE) {
            fileType = "image/jpeg"
          }
          val tempHeaders = HashMap<String, String>()
          tempHeaders.put("Etag", hash)
          tempHeaders.put("Authorization", uploader.params.token)
          // Content-Length comes from params.fileSize, not from the number of bytes actually read.
          tempHeaders.put("Content-Length", uploader.params.fileSize.toString())
          tempHeaders.put("X-Request-Id", uuid)
          tempHeaders.put("Content-Type", fileType)
          uploader.headers = tempHeaders
          // The whole file travels as one slice at index 0, with attachFile off.
          val sliceData = SliceData(0)
          sliceData.data = bytes
          sliceData.eTag = hash
          sliceData.sliceSize = bytes.size.toLong()
          sliceData.sliceIndex = 0
          sliceData.attachFile = false
          sliceData.fileType = uploader.params.fileType
          val cacheBuilder = CacheControl.Builder()
          val cacheControl = cacheBuilder.noCache().build()
          // The placeholders are filled in turn: domain d, bucket b and fileId f give
          // d/api/v3/b/f. Caching is switched off, and the stored headers are attached to the
          // request.
          val request2 = (Request.Builder()).url("{domain}/api/v3/{bucket}/{fileId}".replace("{domain}", uploader.params.uploadDomain).replace("{bucket}", uploader.params.bucket).replace("{fileId}", uploader.params.fileId)).cacheControl(cacheControl).headers(uploader.headers.toHeaders())
          var mediaType: String? = null
          if (uploader.params.fileType === MimeType.VIDEO) {
            mediaType = "video/mp4"
          } else if (uploader.params.fileType === MimeType.AUDIO) {
            mediaType = "audio/aac"
          } else if (uploader.params.fileType === MimeType.IMAGE) {
            mediaType = "image/jpeg"
          }
          // p0 with code 6 is handed to the body alongside the slice and the media type.
          val requestBody = UploadRequestBody(sliceData, mediaType, p0(uploader, 6))
          request2.post(requestBody)
          val request = request2.build()
          // A new client is derived from the one kept for params.biz, with its connect, read and
          // write timeouts all set to config.timeout milliseconds.
          val builder = OkHttpCreator.getInstance().getClient(uploader.params.biz).newBuilder()
          uploader.mClient = builder.connectTimeout(uploader.config.timeout.toLong(), TimeUnit.MILLISECONDS).readTimeout(uploader.config.timeout.toLong(), TimeUnit.MILLISECONDS).writeTimeout(uploader.config.timeout.toLong(), TimeUnit.MILLISECONDS).build()
          uploader.mLogger.writeLog("debug", "MMSGU_NormalUploader", requestTag, "upload", "mUploadOption:" + uploader.config, Thread.currentThread().getName())
          // A null client ends the job with code 99999, like the read failure, but with its own
          // message.
          if (uploader.mClient == null) {
            val result = uploader.buildResult(99999, "http create failed", null)
            uploader.mListener?.onResult(result)
          } else {
            // The built request is posted to the uploader's handler rather than executed on this
            // thread.
            uploader.handler.post(
              com.google.android.exoplayer2.audio.MultiTaskRunnable(
                uploader, request, com.google.android.exoplayer2.audio.MultiTaskRunnable.TYPE_USS_UPLOAD_CALL_AND_ENQUEUE
              )
            )
          }
        }
      }
      1 -> {
        val collector = b as MemoryGaugeCollector
        val timer = c_4 as Timer
        // The collector and timer are passed unchanged to the static a.
        MemoryGaugeCollector.a(collector, timer)
      }
      5 -> {
        val view = b as View
        val monitor = c_4 as FpsMonitor
        // Once detached, the monitor receives no more draw callbacks from this view.
        view.viewTreeObserver.removeOnDrawListener(monitor)
      }
      4 -> {
        val activity = b as com.dalveren.app.web2.Web2Activity
        val navbarMessage = c_4 as ConfigurePageRequest.NavbarMessage
        // The navbar message is turned back into JSON and carried inside an ActionBarConfig of
        // type 1 and mode 0, which the activity's container then applies.
        val json = BridgeJson.serializer.toJson(navbarMessage)
        val configBuilder = ActionBar.ActionBarConfig()
        configBuilder.setType(1)
        configBuilder.mode = 0
        configBuilder.setNavbarJson(json)
        activity.container.updateActionBar(configBuilder)
      }
      2 -> {
        // Only c_4 is used in this case; b is ignored.
        val context = c_4 as Context
        // On API 28 and above the main-looper handler comes from the helper's factory, and below
        // that it is a plain Handler. Either way, StartupRunnable runs on the main thread, not on
        // the caller's.
        val handler: android.os.Handler = if (Build.VERSION.SDK_INT >= 28) {
          MainThreadHelper.HandlerFactory.createHandler(Looper.getMainLooper())
        } else {
          Handler(Looper.getMainLooper())
        }
        handler.post(StartupRunnable(context, 0))
      }
      3 -> {
        val webViewLockHelper = b as WebViewLockHelper
        val path = c_4 as String
        run {
          try {
            AppLogger.log("preGetUserAgent onDoTask method is run")
            val alphaLaunchConfig = AlphaLaunchConfig.getInstance(ShopeeApplication.getInstance())
            // The lock check runs only when the launch-config flag is on, while the user-agent
            // call always runs and its result is discarded.
            if (alphaLaunchConfig.isEnabled("webview_delete_lock_file_flag")) {
              webViewLockHelper.checkWebViewLock(ShopeeApplication.getInstance(), path)
            }
            WebSettings.getDefaultUserAgent(ShopeeApplication.getInstance())
          } catch (e: Exception) {
            LuBanMgr.getNonFatalTracker().reportException(e)
          }
        }
      }
      6 -> {
        val activity = b as Activity
        val monitor = c_4 as GestureListener
        // runCatching discards any failure, so registration can fail without a trace.
        runCatching {
          if (LLog.enabled) {
            LLog.log("FullLoad_GestureManager", "add gesture listener $monitor")
          }
          // Listeners are grouped by the activity's hashCode. The first listener for an activity
          // creates its DispatchingListener, and later ones are added to that same entry.
          val hashCode = activity.hashCode()
          val listenersByActivity = GestureListenerRegistry.activityListeners
          if (!listenersByActivity.containsKey(hashCode)) {
            listenersByActivity[hashCode] = GestureListenerRegistry.DispatchingListener(activity)
          }
          listenersByActivity[hashCode]?.listeners?.add(monitor)
        }
      }
      0 -> {
        // The dispatcher supplies the window index and media period id, and c_4 is the listener
        // that receives them.
        val event = b as DrmSessionEventListener.EventDispatcher
        (c_4 as DrmSessionEventListener).onDrmKeysLoaded(event.windowIndex, event.mediaPeriodId)
      }
      else -> {
        // Any number not matched above ends here, and the call is executed synchronously on the
        // running thread.
        val call = b as GatewayCall<Any?>
        val callback = c_4 as GatewayCallback<Any?>?
        val response = call.execute()
        // With a null callback the call still runs, and its response is dropped.
        if (callback != null) {
          // Success passes only the data, while failure passes the code, the message and the error
          // data.
          if (response.isSuccess()) {
            callback.onSuccess(response.data)
          } else {
            callback.onError(response.code, response.message, response.errorData)
          }
        }
      }
    }
  }
}
