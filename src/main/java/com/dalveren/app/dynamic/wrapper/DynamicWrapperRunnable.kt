/*
 * Runs one of several unrelated jobs on whatever thread executes it, choosing the job by taskType
 * and casting target and argument to the types that job expects. The runnable keeps no state of
 * its own: every branch reads and changes the objects it was given, such as a loading overlay,
 * lazy plugins, a log file, a download queue, camera results, DNS caches, a floating view's
 * position, message listeners or a coupon notification. A target or argument of the wrong type for
 * the chosen branch makes run() throw a ClassCastException before any work is done.
 */
package com.dalveren.app.dynamic.wrapper

import outline.strings.Concat as MessageFormatter
import outline.text.StringOutlines.OfStrings as ToStringHelper
import outline.text.builder.StringBuilderFactory
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.d1
import com.beeasy.renreren.R
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.dynamicfeatures.proto.ResponseListener
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.plugin.PluginInitHelper
import com.dalveren.app.plugin.PluginManager
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.util.MainThreadHelper
import com.dalveren.app.util.performance.internal.PerfLogExecutor
import com.dalveren.ccms.fileDownloader.core.DownloadRequest
import com.dalveren.ccms.net.DownloadManager2
import com.dalveren.ccms.net.DownloadResultHandler
import com.dalveren.ccms.util.CcmsLogger
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.multifunctionalcamera.usecase.CameraUseCase
import com.dalveren.shopeenetwork.okhttp.dnsmode.DnsModeManager
import com.ixbevo.dynamic.render.view.floating.DynamicFloatingView
import com.ixbevo.merge_common.services.ImageLoader
import com.ixbevo.merge_common.services.message.PushMessageHandler
import com.ixbevo.message_center.MessageCenterManager
import com.ixbevo.notification.CouponNotification
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * taskType values 0 to 7 each pick one branch; any other value, including negatives, falls through
 * to the coupon notification branch at the end.
 */
class DynamicWrapperRunnable(
    val target: Any?,
    val argument: Any?,
    val taskType: Int
) : Runnable {
    override fun run() {
        // Removes the loading overlay from the activity and cancels the pending adsLoader callback
        // posted on that view; if no overlay is set, nothing happens.
        if (taskType == 0) {
            val dynamicPickAndExtract = target as DynamicPickAndExtract
            val activity = argument as Activity
            val sppLoadingView = dynamicPickAndExtract.loadingView
            if (sppLoadingView != null) {
                LoadingOverlay.removeLoadingView(activity, sppLoadingView)
                dynamicPickAndExtract.loadingView?.removeCallbacks(dynamicPickAndExtract.adsLoader)
                // Clearing the field makes a second run of this task a no-op.
                dynamicPickAndExtract.loadingView = null
            }
        } else if (taskType == 1) {
            // The list cast is unchecked, so a wrong element type only fails when str is used;
            // aliases with no matching plugin are skipped.
            val aliases = target as List<String>
            val callback = argument as ResponseListener?
            try {
                for (str in aliases) {
                    PluginManager.getPluginByAlias(str)?.let {
                        PluginInitHelper.initLazyPlugin(it)
                    }
                }
            } catch (th: Throwable) {
                callback?.onResult(
                    BridgeResult2.error(
                        th.message.toString()
                    )
                )
                LuBanMgr.getNonFatalTracker().reportException(th)
            }
            // This post happens on both the success and the failure path, after any error result
            // has already been delivered.
            MainThreadHelper.getMainHandler().post(d1(callback, 9))
        } else if (taskType == 2) {
            // Writes content to a file named by PathName under the PerfLogExecutor base directory,
            // replacing any earlier file of that name.
            val PathName = target as String
            val content = argument as String
            val path =
                MessageFormatter.join(
                    StringBuilder().append(PerfLogExecutor.getBaseDir()),
                    File.separator,
                    PathName
                )
            val file = File(path)
            // Deleting and then recreating the file means old content never survives past the new
            // bytes.
            if (file.exists()) {
                file.delete()
            }
            if (!file.parentFile!!.exists()) {
                file.parentFile!!.mkdirs()
            }
            file.createNewFile()
            // The name is pushed to the front of recentFiles before any bytes are written.
            PerfLogExecutor.recentFiles.addFirst(PathName)
            val fileOutputStream = FileOutputStream(file)
            try {
                // Content is encoded as UTF-8, so non-ASCII characters take more than one byte
                // each.
                val bytes = content.toByteArray(Charsets.UTF_8)
                fileOutputStream.write(bytes)
            } finally {
                fileOutputStream.close()
            }
        } else if (taskType == 3) {
            // Drains the download queue, first refilling it from persistent storage when it is
            // empty in memory.
            val downloadManager2 = target as DownloadManager2
            val downloadResultCallback = argument as DownloadManager2.DownloadResultCallback
            CcmsLogger.info("V2", " flush download job queue")
            // Reload the persisted jobs when nothing is queued in memory
            if (downloadManager2.queue.isEmpty()) {
                val keys = downloadManager2.storage.getAllKeys()
                if (keys != null) {
                    for (str in keys) {
                        var value = downloadManager2.storage.getString(str)
                        // A missing value is treated as empty, and empty values produce no entry,
                        // so such keys are skipped.
                        if (value == null) {
                            value = ""
                        }
                        var nodeDownloadInfo: DownloadManager2.NodeDownloadInfo? = null
                        if (value.isNotEmpty()) {
                            // Malformed JSON makes JSONObject throw, which ends the whole flush;
                            // optString gives an empty string for any missing field.
                            val json = JSONObject(value)
                            nodeDownloadInfo = DownloadManager2.NodeDownloadInfo(
                                json.optString("moduleKey"),
                                json.optString("nodeKey"),
                                json.optString("url"),
                                json.optString("md5"),
                                json.optString("oldUrl"),
                                json.optString("oldMd5"),
                                json.optString("nodeVal")
                            )
                        }
                        if (nodeDownloadInfo != null) {
                            downloadManager2.queue.add(nodeDownloadInfo)
                        }
                    }
                }
            }
            CcmsLogger.info(
                "V2",
                StringBuilderFactory.create(" flush download job queue size:").append(downloadManager2.queue.size).toString()
            )
            // Requests are only enqueued here; the loop does not wait for any download to finish
            // before taking the next entry.
            while (downloadManager2.queue.isNotEmpty()) {
                // The entry is wrapped in a Ref so that the result handler can hold on to it after
                // this loop moves on.
                val nodeDownloadInfoRef = Ref.ObjectRef<DownloadManager2.NodeDownloadInfo?>()
                nodeDownloadInfoRef.element = downloadManager2.queue.poll()
                val nodeDownloadInfo2 = nodeDownloadInfoRef.element!!
                val separator = File.separator
                val pathBuilder = StringBuilder()
                pathBuilder.append(downloadManager2.config.getDownloadDirectory(downloadManager2.context))
                pathBuilder.append(separator)
                // The final path is download directory, separator, buildKey of module and node, an
                // underscore and hashUrl of the url; with directory "/d", key "K" and hash "H" it
                // is "/d/K_H".
                pathBuilder.append(downloadManager2.buildKey(nodeDownloadInfo2.moduleKey, nodeDownloadInfo2.nodeKey))
                pathBuilder.append('_')
                pathBuilder.append(downloadManager2.hashUrl(nodeDownloadInfo2.url))
                val filePath = pathBuilder.toString()
                val oldPathBuilder = StringBuilder()
                oldPathBuilder.append(downloadManager2.config.getDownloadDirectory(downloadManager2.context))
                oldPathBuilder.append(separator)
                oldPathBuilder.append(downloadManager2.buildKey(nodeDownloadInfo2.moduleKey, nodeDownloadInfo2.nodeKey))
                oldPathBuilder.append('_')
                // The old path is built the same way but hashes oldUrl, so it names the file an
                // earlier url would have produced.
                oldPathBuilder.append(downloadManager2.hashUrl(nodeDownloadInfo2.oldUrl))
                val oldFilePath = oldPathBuilder.toString()
                // This key is the plain concatenation, so module "a" and node "b" give "ab",
                // unlike the buildKey value used in the paths.
                val nodeKey = nodeDownloadInfo2.moduleKey + nodeDownloadInfo2.nodeKey
                val url = nodeDownloadInfo2.url
                val md5 = nodeDownloadInfo2.md5
                // Bytes are downloaded to the final path plus ".tmp", e.g. "/d/K_H.tmp"; the
                // handler receives both paths, the md5 and the old path.
                val originalFilePath = ToStringHelper.concat(filePath, ".tmp")
                CcmsLogger.info("V2", "try to download , url is $url, filePath:$originalFilePath")
                val downloadRequest =
                    DownloadRequest(Uri.parse(url))
                downloadRequest.tempFilePath = originalFilePath
                downloadRequest.backup = false
                downloadRequest.callback = DownloadResultHandler(
                    downloadManager2,
                    filePath,
                    originalFilePath,
                    md5,
                    oldFilePath,
                    url,
                    nodeKey,
                    nodeDownloadInfoRef,
                    downloadManager2,
                    downloadResultCallback
                )
                // The handler passed above receives this request's outcome together with the
                // caller's downloadResultCallback.
                downloadManager2.downloader.enqueue(downloadRequest)
            }
        } else if (taskType == 4) {
            // Delivers the stored result only when a session exists and a result is present;
            // otherwise the callback is never called.
            val cameraUseCase = target as CameraUseCase
            val callback = argument as CameraUseCase.CameraCallback
            if (cameraUseCase.session != null) {
                cameraUseCase.result?.let {
                    callback.onResult(it)
                }
            }
        } else if (taskType == 5) {
            // Removes the url key from both DNS caches; a null url is passed through as is.
            val dnsModeManager = target as DnsModeManager
            val url = argument as String?
            try {
                // hosts is cleared before ips, so a throw from the first removal skips the second.
                dnsModeManager.hosts.remove(url)
                dnsModeManager.ips.remove(url)
            } catch (th: Throwable) {
                // Removal failures are ignored
            }
        } else if (taskType == 6) {
            // Copies the parent view's size and paddings into the floating view, then clamps its
            // position to that padded area.
            val dynamicFloatingView = target as DynamicFloatingView
            val view = argument as View
            dynamicFloatingView.parentWidth = view.width
            dynamicFloatingView.parentHeight = view.height
            dynamicFloatingView.minX = view.getPaddingLeft().toFloat()
            dynamicFloatingView.minY = view.getPaddingTop().toFloat()
            dynamicFloatingView.marginRight = view.getPaddingRight().toFloat()
            dynamicFloatingView.marginBottom = view.getPaddingBottom().toFloat()
            // Keep the floating view inside the parent's padded bounds
            val minX2 = dynamicFloatingView.minX
            val minY2 = dynamicFloatingView.minY
            // The largest allowed x is parent width minus view width minus right padding: parent
            // 1080, view 200 and padding 40 give 840.
            val floatingViewWidth = dynamicFloatingView.parentWidth - dynamicFloatingView.width - dynamicFloatingView.marginRight
            val floatingViewHeigth = dynamicFloatingView.parentHeight - dynamicFloatingView.height - dynamicFloatingView.marginBottom
            val floatingViewX = dynamicFloatingView.x
            val floatingViewY = dynamicFloatingView.y
            // With minX 40 and maxX 840, x 900 becomes 840 and x 10 becomes 40; if the maximum is
            // below the minimum, x under the minimum gives the minimum and any other x gives the
            // maximum.
            val coerceIn = if (floatingViewX < minX2) {
                minX2
            } else if (floatingViewX > floatingViewWidth) {
                floatingViewWidth
            } else {
                floatingViewX
            }
            val coerceIn2 = if (floatingViewY < minY2) {
                minY2
            } else if (floatingViewY > floatingViewHeigth) {
                floatingViewHeigth
            } else {
                floatingViewY
            }
            dynamicFloatingView.setX(coerceIn.toFloat())
            dynamicFloatingView.setY(coerceIn2.toFloat())
        } else if (taskType == 7) {
            // Registers the push handler in the manager's listener collection.
            val messageCenterManager = target as MessageCenterManager
            val pushMessageHandler = argument as PushMessageHandler
            messageCenterManager.listeners.add(pushMessageHandler)
        } else {
            // Builds and posts a coupon notification, loading up to two images through the
            // ImageLoader service.
            val couponNotification = target as CouponNotification
            val context = argument as Context
            var couponIdBitmap: Bitmap? = null
            var couponCodeBitmap: Bitmap? = null
            // A failed first load leaves both bitmaps empty
            try {
                val couponId = couponNotification.couponId
                // Only a non-empty id is loaded; a missing ImageLoader service fails the !! check,
                // and that exception is swallowed here like any load failure.
                if (!couponId.isNullOrEmpty()) {
                    couponIdBitmap =
                        (ServiceRouter.instance.getService(ImageLoader::class.java)!! as ImageLoader).loadBitmap(
                            context,
                            couponId
                        )
                }
                // The inner try keeps a loaded coupon id bitmap when only the code image fails.
                try {
                    val couponCode = couponNotification.couponCode
                    if (!couponCode.isNullOrEmpty()) {
                        couponCodeBitmap =
                            (ServiceRouter.instance.getService(ImageLoader::class.java)!! as ImageLoader).loadBitmap(
                                context,
                                couponCode
                            )
                    }
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
            }
            // Every coupon notification is built on the "COUPON_ID" channel.
            val builder = androidx.core.app.NotificationCompat.Builder(context, "COUPON_ID")
            var title = couponNotification.title
            // A null or empty title falls back to the string resource.
            if (TextUtils.isEmpty(title)) {
                title = androidx.appcompat.g.S(R.string.label_shopeepay_notification_title)
            }
            builder.setSmallIcon(R.drawable.p_ic_stat_notify)
            builder.setColor(androidx.appcompat.g.j(R.color.p_base_color_EE4D2D))
            builder.setTicker(couponNotification.content)
            builder.setContentText(couponNotification.content)
            builder.setContentTitle(title)
            builder.setAutoCancel(true)
            // The large icon is set only when the id image loaded.
            if (couponIdBitmap != null) {
                builder.setLargeIcon(couponIdBitmap)
            }
            // A loaded code image is shown as a big picture; without it the expanded view shows
            // the content text instead.
            if (couponCodeBitmap != null) {
                val bigPictureStyle = androidx.core.app.NotificationCompat.BigPictureStyle()
                bigPictureStyle.bigPicture(couponCodeBitmap)
                builder.setStyle(bigPictureStyle)
            } else {
                val bigTextStyle = androidx.core.app.NotificationCompat.BigTextStyle()
                bigTextStyle.bigText(couponNotification.content)
                builder.setStyle(bigTextStyle)
            }
            // Posting is left to couponNotification, which receives the finished builder.
            couponNotification.postNotification(context, builder)
        }
    }
}
