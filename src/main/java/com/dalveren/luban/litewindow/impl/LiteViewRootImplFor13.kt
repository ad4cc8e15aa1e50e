/*
 * Drives one IWindow through an IWindowSession directly. addToDisplay and setView add the window
 * to a display as the given user, and relayoutWindow lays it out at the fixed viewWidth by
 * viewHeight. reportDrawFinished reports the draw with the surface transaction, and
 * dispatchDetachedFromWindow removes the window. The insets state, insets controls and layout
 * bundle are buffers reused across the add and relayout calls. Session calls that throw are
 * retried with shorter argument lists.
 */
package com.dalveren.luban.litewindow.impl

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.RemoteException
import android.util.MergedConfiguration
import android.view.Display
import android.view.IWindow
import android.view.IWindowSession
import android.view.InputChannel
import android.view.InsetsSourceControl
import android.view.InsetsState
import android.view.InsetsVisibilities
import android.view.SurfaceControl
import android.view.View
import android.view.WindowManager
import android.window.ClientWindowFrames
import com.dalveren.luban.litewindow.IViewRoot

class LiteViewRootImplFor13(
  private val context: Context,
  private val windowSession: IWindowSession,
  private val w: IWindow,
  private val tempFrame: ClientWindowFrames,
  private val viewWidth: Int,
  private val viewHeight: Int,
  private val surfaceControl: SurfaceControl,
  private val surfaceChangedTransaction: SurfaceControl.Transaction,
  private val pendingMergedConfiguration: MergedConfiguration,
  private val display: Display?,
  private val userId: Int,
  private val inputChannel: InputChannel,
) : IViewRoot {


  /**
   * Neither sequence id is changed in this class, so relayout and finishDrawing always receive 0.
   */
  private var lastSyncSeqId: Int = 0
  private var relayoutSeq: Int = 0

  private val tempInsetsState = InsetsState()

  private val attachedFrame = Rect()
  /**
   * This is a single-element array passed only in the full addToDisplayAsUser call, like
   * attachedFrame; the shorter fallback passes neither.
   */
  private val compatScale = floatArrayOf(1f)
  private val insetsVisibilities = InsetsVisibilities()
  /**
   * The same array goes to both addToDisplayAsUser and relayout, so a later call reuses what an
   * earlier one left in it.
   */
  private val tempControls = arrayOfNulls<InsetsSourceControl>(24)

  private val layoutBundle = Bundle()


  // Falls back to the shorter addToDisplayAsUser signature when the full one fails
  private fun addToDisplayAsUserFor(
    params: WindowManager.LayoutParams,
  ): Int {
    // runCatching catches any Throwable, including a NoSuchMethodError when the running platform
    // lacks this signature.
    return runCatching {
      windowSession.addToDisplayAsUser(
        w,
        params,
        getHostVisibility(),
        getDisplayId(),
        userId,
        insetsVisibilities,
        inputChannel,
        tempInsetsState,
        tempControls,
        attachedFrame,
        compatScale
      )
    }.getOrElse {
      runCatching {
        windowSession.addToDisplayAsUser(
          w,
          params,
          getHostVisibility(),
          getDisplayId(),
          userId,
          insetsVisibilities,
          inputChannel,
          tempInsetsState,
          tempControls
        )
      }.getOrDefault(-1)
    }
  }

  override fun addToDisplay(params: WindowManager.LayoutParams): Boolean {
    // A negative result counts as failure, and that includes the -1 produced when both session
    // calls throw. For example, 0 gives true and -1 gives false.
    val success = addToDisplayAsUserFor(params)
    return success >= 0
  }

  override fun setView(
    view: View,
    params: WindowManager.LayoutParams,
  ) {
    // The result is discarded and the view argument is unused, so only params reach the session.
    addToDisplayAsUserFor(params)
  }

  override fun relayoutWindow(params: WindowManager.LayoutParams, flags: Int): Int {
    // Tries relayout with the sequence ids first. If that throws, it repeats the call without
    // relayoutSeq and lastSyncSeqId and returns its result, or -1 if that also throws.
    return runCatching {
      windowSession.relayout(
        w,
        params,
        viewWidth,
        viewHeight,
        getHostVisibility(),
        getInsetPending(),
        relayoutSeq,
        lastSyncSeqId,
        tempFrame,
        pendingMergedConfiguration,
        surfaceControl,
        tempInsetsState,
        tempControls,
        layoutBundle
      )
    }
      .getOrElse {
        runCatching {
          windowSession.relayout(
            w,
            params,
            viewWidth,
            viewHeight,
            getHostVisibility(),
            getInsetPending(),
            tempFrame,
            pendingMergedConfiguration,
            surfaceControl,
            tempInsetsState,
            tempControls,
            layoutBundle
          )
        }.getOrDefault(-1)
      }
  }

  override fun dispatchDetachedFromWindow() {
    // A RemoteException from the session is not caught here and reaches the caller.
    windowSession.remove(w)
  }

  @Throws(RemoteException::class)
  override fun reportDrawFinished() {
    // This sends lastSyncSeqId along with the transaction, and any RemoteException goes to the
    // caller as declared.
    windowSession.finishDrawing(w, surfaceChangedTransaction, lastSyncSeqId)
  }

  private fun getInsetPending(): Int {
    return 0
  }

  private fun getHostVisibility(): Int {
    return 0
  }

  private fun getDisplayId(): Int {
    // Without a Display the id falls back to 0. For example, a null display gives 0 and a display
    // with id 2 gives 2.
    return display?.displayId ?: 0
  }

}
