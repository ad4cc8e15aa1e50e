/*
 * Runs one of several unrelated jobs chosen by a_5, treating b and c as that job's two inputs. The
 * jobs are: applying a stored analytics dispatch period, composing an image grid, running a bridge
 * request into a promise, re-registering a layout listener, starting an upload, wiring a scroll
 * view's touch listener, or logging an upload-config failure. Each instance is built with its
 * inputs and case number, then run by whichever thread receives it, and instances share no state.
 * Only the grid case posts follow-up work, handing the composed bitmap on as a new g with code 4.
 */
package com.google.android.exoplayer2.drm

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.widget.ScrollView
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.util.ReactFindViewUtil
import com.ixtefen.android.appkit.thread.ThreadManager
import com.google.android.exoplayer2.audio.g
import com.google.android.exoplayer2.MultiTaskRunnable
import com.google.android.gms.analytics.GoogleAnalytics
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.util.ImageGridLoader
import com.dalveren.app.util.bitmap.BitmapUtils
import com.dalveren.app.util.luna.LunaRequestHelper
import com.dalveren.app.util.luna.LunaResponse
import com.dalveren.luban.common.lcp.ViewTreeTraversalListener
import com.dalveren.mms.mmsgenericuploader.sdkmanager.BaseUploader
import com.dalveren.mms.mmsgenericuploader.sdkmanager.S3UploadManager
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.shopeexlog.config.XLog
import com.dalveren.sz.bizcommon.logger.SzLogger
import com.dalveren.sz.bizcommon.rn.panel.VideoBottomSheetView
import java.io.IOException

/**
 * Each case casts b and c to its own pair of types, so the values passed in must match the case
 * number or the cast throws ClassCastException. (Cases 0 and 1, the served ExoPlayer's own DRM and
 * video listener events, are dropped: no file of the program posts them.)
 */
class h(@JvmField val b: Any?, @JvmField val c: Any?, @JvmField val a_5: Int) : Runnable {
  override fun run() {
    when (a_5) {
      2 -> {
        val context = b as Context
        val settingConfigStore = c as SettingConfigStore
        // Any Throwable from the analytics call is reported as non-fatal instead of escaping
        // run(), so a bad stored setting does not crash the thread running this job.
        try {
          GoogleAnalytics.getInstance(context).setLocalDispatchPeriod(settingConfigStore.gaLocalDispatchPeriod())
        } catch (e: Throwable) {
          LuBanMgr.getNonFatalTracker().reportException(e)
        }
      }
      3 -> {
        val target = b as ImageGridLoader.GridTarget
        val bm = c as Bitmap
        val gridLoader = target.loader
        // The incoming bitmap c only supplies the canvas size; the tiles actually drawn come from
        // the loader's own bitmaps list.
        val bitmapSize: Int = bm.width
        val bitmapHeight: Int = bm.height
        var finalBitmap = Bitmap.createBitmap(bitmapSize, bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(finalBitmap)
        // For a 200x200 canvas this gives mHalf = 100, mHeightHalf = 100 and mHalfSqrt = 50, the
        // last being a quarter of the width that is used as a centring offset.
        val mHalf = bitmapSize / 2
        val mHeightHalf = bitmapHeight / 2
        val mHalfSqrt = bitmapSize / 4
        val src = Rect(0, 0, mHalf, mHeightHalf)
        val multiPaint = Paint()
        multiPaint.isAntiAlias = true
        // The fill shows through the 2 px seams that the tiles leave on each side of the centre
        // lines, and through any area no tile covers.
        canvas.drawColor(Color.parseColor("#F3F3F3"))
        val destination = java.util.ArrayList<RectF>()
        val size = gridLoader.bitmaps.size
        // With one bitmap the full-canvas rect is added first, so the loop draws that bitmap at
        // index 0 and never reaches the two half-width rects added next.
        if (size == 1) {
          destination.add(RectF(0f, 0f, bitmapSize.toFloat(), bitmapHeight.toFloat()))
        }
        if (size == 1 || size == 2) {
          // Two bitmaps sit side by side and are vertically centred: at 200x200 they land in
          // (0,50,99,150) and (101,50,200,150).
          destination.add(RectF(0f, mHalfSqrt.toFloat(), (mHalf - 1).toFloat(), (mHeightHalf + mHalfSqrt).toFloat()))
          destination.add(RectF((mHalf + 1).toFloat(), mHalfSqrt.toFloat(), (mHalf * 2).toFloat(), (mHalfSqrt + mHeightHalf).toFloat()))
        } else if (size == 3) {
          // Three bitmaps: one is centred on top at (50,0,150,99) for a 200x200 canvas, and two
          // fill the bottom row at (0,101,99,200) and (101,101,200,200).
          destination.add(RectF(mHalfSqrt.toFloat(), 0f, (mHalfSqrt + mHalf).toFloat(), (mHeightHalf - 1).toFloat()))
          destination.add(RectF(0f, (1 + mHeightHalf).toFloat(), (mHalf - 1).toFloat(), (2 * mHeightHalf).toFloat()))
          destination.add(RectF((mHalf + 1).toFloat(), (1 + mHeightHalf).toFloat(), (2 * mHalf).toFloat(), (2 * mHeightHalf).toFloat()))
        } else if (size == 4) {
          // Four bitmaps fill a 2x2 grid, with each quadrant pulled back 1 px from the centre
          // lines.
          destination.add(RectF(0f, 0f, (mHalf - 1).toFloat(), (mHeightHalf - 1).toFloat()))
          destination.add(RectF((mHalf + 1).toFloat(), 0f, (mHalf * 2).toFloat(), (mHeightHalf - 1).toFloat()))
          destination.add(RectF(0f, (mHeightHalf + 1).toFloat(), (mHalf - 1).toFloat(), (mHeightHalf * 2).toFloat()))
          destination.add(RectF((mHalf + 1).toFloat(), (mHeightHalf + 1).toFloat(), (mHalf * 2).toFloat(), (mHeightHalf * 2).toFloat()))
        }
        for (i in 0 until gridLoader.bitmaps.size) {
          val original = gridLoader.bitmaps[i]
          // A null source rect draws each whole bitmap scaled into its destination, so every tile
          // is stretched to fit whatever its own aspect ratio.
          canvas.drawBitmap(original, null, destination[i], multiPaint)
        }
        val bmp36 = BitmapUtils.process(finalBitmap)
        // The processed bitmap goes to the ThreadManager as g with code 4, and the lists are
        // cleared only after this point because the loop above reads them.
        ThreadManager.getInstance().post(g(target, bmp36, 4))
        // Emptying both lists readies the loader for its next grid.
        target.loader.bitmaps.clear()
        target.loader.targets.clear()
      }
      4 -> {
        val promise = b as com.dalveren.web.sdk.bridge.internal.WebPromise<DataResponse<LunaResponse>>?
        val bodyJson = c as com.google.gson.JsonObject
        // A null promise skips the request entirely.
        if (promise != null) {
          try {
            // Any Exception from the request resolves the promise with an error response, so each
            // path with a non-null promise ends in a resolve call.
            val responseJson = LunaRequestHelper.requestLuna(bodyJson)
            promise.resolve(DataResponse.success(responseJson))
          } catch (e: Exception) {
            promise.resolve(DataResponse.error())
          }
        }
      }
      5 -> {
        val activity = b as Activity
        val listener = c as ViewTreeTraversalListener
        val vto = activity.window.decorView.viewTreeObserver
        // Removing the listener before adding it keeps it from being registered twice when this
        // job runs again for the same activity. runCatching discards any failure, such as the
        // observer no longer being alive.
        runCatching {
          vto.removeOnGlobalLayoutListener(listener)
          vto.addOnGlobalLayoutListener(listener)
        }
      }
      6 -> {
        val uploadManager = b as S3UploadManager
        // The listener and start time are set before posting, so the runnable on the manager's
        // handler sees them.
        uploadManager.listener = c as BaseUploader.UploadListener
        uploadManager.startTime = System.currentTimeMillis()
        uploadManager.handler.post(MultiTaskRunnable(uploadManager, 6))
      }
      7 -> {
        val sheetView = b as VideoBottomSheetView
        val reactContext = c as ThemedReactContext
        try {
          // With no current activity nothing is looked up, and the scroll view field keeps its
          // earlier value.
          val activity = reactContext.currentActivity
          if (activity != null) {
            val rootView: View = activity.window.decorView.rootView
            // The search covers the whole window from its root. A missing id yields null, and the
            // safe call below then skips the touch listener.
            val scrollView = ReactFindViewUtil.findView(rootView, sheetView.scrollViewId) as ScrollView?
            sheetView.scrollView = scrollView
            SzLogger.log("VideoBottomSheetView", "contains scrollView: " + sheetView.scrollView)
            sheetView.scrollView?.setOnTouchListener(sheetView.touchListener)
          }
        } catch (t: Throwable) {
          // Lookup or cast failures are logged rather than thrown.
          SzLogger.logThrowable(t, "scrollView init failed")
        }
      }
      else -> {
        // Any number not matched above, 0 and 1 included, lands here. c must then be an
        // IOException, and b is ignored.
        val message = (c as IOException).message
        XLog.e("a", "get upload config onFail  error " + message)
      }
    }
  }
}
