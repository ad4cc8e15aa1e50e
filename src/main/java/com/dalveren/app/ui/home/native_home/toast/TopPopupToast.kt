/*
 * Shows a message view in a popup window near the top of the activity's window. The popup closes
 * after the given delay or when the view's close control is tapped. Each show call creates and
 * stores a new view and popup.
 */
package com.dalveren.app.ui.home.native_home.toast

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.sz.picuploadsdk.PicUploadUtils

class TopPopupToast {
    @JvmField var toastView: TopPopupToastView? = null
    @JvmField var popupWindow: PopupWindow? = null

    fun show(activity: Activity, anchorView: View, message: String, duration: Long) {
        val context = anchorView.context

        toastView = TopPopupToastView(context, message).apply {
            setOnClickCloseView {
                dismiss()
            }
        }
        // The width is the screen width minus 24 dp; with x at 12 dp below, this leaves 12 dp on
        // each side.
        val screenWidth = PicUploadUtils.getScreenWidth(context) - PicUploadUtils.dpToPx(context, 24f)
        popupWindow = PopupWindow(toastView, screenWidth, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
            isOutsideTouchable = true
        }
        val x = PicUploadUtils.dpToPx(context, 12f)
        val y = PicUploadUtils.dpToPx(context, 29f)
        // The delayed dismiss is posted before the popup is shown, so it is scheduled even when
        // the activity is finishing or showing throws. It captures this particular popup instance.
        anchorView.postDelayed(DismissRunnable(popupWindow!!), duration)
        try {
            if (!activity.isFinishing) {
                popupWindow?.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y)
            }
        } catch (e: Exception) {
            SdkUtil.logErrorWithThrowable("SppDynamic_TopPopupToast", e)
        }
    }

    /**
     * Close-tap path: besides dismissing the window it clears both fields, which the timed
     * DismissRunnable does not touch.
     */
    private fun dismiss() {
        popupWindow?.dismiss()
        popupWindow = null
        toastView = null
    }

    private class DismissRunnable(val popupWindow: PopupWindow) : Runnable {
        override fun run() {
            popupWindow.dismiss()
        }
    }
}
