/*
 * Passes shared data to the SharingManager and builds a bottom-sheet panel of sharing apps. share
 * cancels any earlier pending share, replaces the loading dialog, and reports the outcome through
 * ShareResultListener. showShareSheet lays out a row of top app items, pads it with placeholders,
 * appends the bottom items, and wires click and cancel listeners that reach the built dialog
 * through a shared holder. The two mutable fields carry state from one share call to the next.
 */
package com.dalveren.app.react.modules.ui.share

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import com.beeasy.renreren.R
import com.renreren.login.ui.widget.DispatchRunnable
import com.facebook.react.bridge.UiThreadUtil
import com.ixtefen.android.appkit.btmsheet.BottomSheet
import com.dalveren.addon.share.ShareCallbacks
import com.dalveren.addon.share.ShareCallbacks.ShareErrorCallback
import com.dalveren.addon.share.ShareCallbacks.ShareResultCallback
import com.dalveren.addon.share.proto.ShareError
import com.dalveren.addon.share.proto.ShowSharingPanelMessage
import com.dalveren.addon.share.proto.ShowSharingPanelResult
import com.dalveren.addon.share.proto.SharingDataMessage
import com.dalveren.app.ui.common.LoadingController
import com.dalveren.app.ui.sharing.SharePanelCancelListener
import com.dalveren.app.ui.sharing.SharePanelHelper
import com.dalveren.app.ui.sharing.SharePanelItemClickListener
import com.dalveren.app.ui.sharing.SharePanelListener
import com.dalveren.sharing.ShareListener
import com.dalveren.sharing.SharingManager
import com.dalveren.sharing.model.ShareCancellationSignal
import com.dalveren.sharing.model.ShareResult
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

class ShareDispatcher(val sharing: SharingManager) : ShareCallbacks {

    /**
     * Loading dialog of the current share, or null; it is only created for the two video app IDs
     * checked in share.
     */
    var progressDialog: LoadingController? = null
    
    /**
     * Signal returned by the last sendSharingData call; share cancels it before starting another.
     */
    var cancellationSignal: ShareCancellationSignal? = null
    
    override fun share(
        activity: Activity,
        data: SharingDataMessage,
        callback: ShareErrorCallback
    ) {
        cancellationSignal?.cancel()
        
        // A null sharingData or sharingAppID becomes an empty string, and an empty app ID is still
        // passed to sendSharingData.
        val sharingData: String = if (data.sharingData != null) data.sharingData.toString() else ""
        val appID: String = if (data.sharingAppID != null) data.sharingAppID else ""

        // Any dialog left by an earlier share is hidden and dropped before this share decides
        // whether it needs one.
        progressDialog?.run {
            hide()
            progressDialog = null
        }

        if(appID == "instagramVideo" || appID == "instagramVideoStory") {
            progressDialog = LoadingController(activity)
            progressDialog?.show()
        }
       // The listener receives whatever dialog is current at this point, which is null unless one
       // of the two video IDs matched.
       cancellationSignal = sharing.sendSharingData(
               activity,
               appID,
               sharingData,
               ShareResultListener(progressDialog, callback)
       )
    }

    /**
     * Bridges a ShareResult back to the caller's error callback and holds the dialog only weakly,
     * so the listener alone does not keep it reachable.
     */
    class ShareResultListener(dialog: LoadingController?,
                              val listener: ShareErrorCallback) : ShareListener {
        val dialogRef: WeakReference<LoadingController?> = WeakReference(dialog)

        override fun onShareResult(result: ShareResult) {
            // Posts a DispatchRunnable built from this listener to the UI thread, then forwards
            // the result's error code and message to onError on the calling thread, whatever the
            // result.
            UiThreadUtil.runOnUiThread(DispatchRunnable(this, 5))

            listener.onError(ShareError(result.errorCode, result.errorMessage))
        }
    }

    override fun showShareSheet(activity: Activity, message: ShowSharingPanelMessage, callback: ShareResultCallback) {
        // build share panel
        val helper = SharePanelHelper(activity, sharing)
        val title = message.title
        val subtitle = message.subTitle
        val showToast = message.autoDismissForUnavailablePlatform
        val sharingAppIDsTop = message.sharingAppIDsTop
        val sharingAppIDsBottom = message.sharingAppIDsBottom

        // Despite its name, this is a plain wrapper rather than a weak reference; it passes panel
        // results straight to the caller's callback.
        val listenerWeakRef = ShareSheetListener(callback)
        val builder = BottomSheet.Builder(activity, R.style.StyleDialog)
        builder.showTitle = true
        builder.bottomSheetTitle = title
        builder.bottomSheetSubTitle = subtitle
        builder.showBottomSheetDescription = false

        var topSheeturrentRow = 0
        if (sharingAppIDsTop != null) {
            for (appID in sharingAppIDsTop) {
                val item = SharePanelHelper.SHARING_APPS[appID]
                if (item != null) {
                    val icon = androidx.appcompat.g.o(item.iconRes)
                    builder.addItem(item.id.hashCode(), icon, androidx.appcompat.g.S(item.nameRes))
                    topSheeturrentRow++
                }
            }
        }
        // A 100 by 100 ARGB bitmap filled with this paint becomes the one icon shared by every
        // placeholder item.
        val notTransparentImage = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(notTransparentImage)
        val paint = Paint()
        paint.color = androidx.appcompat.g.j(R.color.transparent)
        paint.style = Paint.Style.FILL
        canvas.drawPaint(paint)

        val icon = BitmapDrawable(com.chinanetcenter.wcs.android.entity.c.c.resources, notTransparentImage)
        // pad the top row with placeholder items up to a multiple of four
        val len = 4 - topSheeturrentRow % 4
        // Example: 6 top items give 6 % 4 = 2 and len 2, so two placeholders fill the row out to
        // 8; 4 or 0 items give len 4, which maps to no placeholders.
        val numDummy = if (len == 4) 0 else len
        for (i in 0 until numDummy) {
            // Placeholders go into sharingIdList directly instead of through addItem, all with id
            // share_dummy and an empty label.
            builder.sharingIdList.add(BottomSheet.Item(R.id.share_dummy, "", icon))
        }
        if (sharingAppIDsBottom != null) {
            for (appID in sharingAppIDsBottom) {
                val item = SharePanelHelper.SHARING_APPS[appID]
                if (item != null) {
                    val icon = androidx.appcompat.g.o(item.iconRes)
                    builder.addItem(item.id.hashCode(), icon, androidx.appcompat.g.S(item.nameRes))
                }
            }
        }

        // The dialog does not exist until build, so both listeners get this holder now, and it is
        // filled right after build and before show.
        val weakRef = Ref.ObjectRef<Any?>()
        builder.onItemClickListener = SharePanelItemClickListener(helper, listenerWeakRef, weakRef, showToast)
        builder.cancelListener = SharePanelCancelListener(weakRef, listenerWeakRef)

        val shareDialog = builder.build()
        weakRef.element = shareDialog
        shareDialog.show()
    }

    private class ShareSheetListener(val listener: ShareResultCallback) : SharePanelListener {
        override fun onResult(result: ShowSharingPanelResult) = listener.onResult(result)
    }
}
