/*
 * One-shot layout callback for the dynamic page. On the content view's first global layout it
 * compares the view's height with the screen height, stores the measured height in dp and
 * refreshes the template when they differ. It then restores the original background and calls
 * onRenderFinished.
 */
package com.dalveren.app.dynamic.activity

import android.view.ViewTreeObserver
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.sz.picuploadsdk.PicUploadUtils

class ContentLayoutListener(val activity: DynamicBaseActivity): ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val h = activity.contentView!!.height
        SdkUtil.logInfoService("DynamicBaseActivity", "onRender onGlobalLayout contentView height: $h, screenHeight: ${PicUploadUtils.getScreenHeight()}")
        if (h != PicUploadUtils.getScreenHeight()) {
            SdkUtil.logInfoService("DynamicBaseActivity", "onRender onGlobalLayout height not match, contentView height: $h, screenHeight: ${PicUploadUtils.getScreenHeight()}")
            activity.getViewModel().storeValue("screenHeight", PicUploadUtils.pxToDp(h.toFloat()))
            // 总高度不一致，强制刷新
            activity.dynamicView?.template?.refresh()
        }
        activity.contentView?.background = activity.originalBackground
        activity.onRenderFinished()
        // Unregistering here keeps onRenderFinished to a single call per listener.
        activity.contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }
}
