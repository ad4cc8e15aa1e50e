package com.dalveren.app.ui.sharing

import android.app.Dialog
import android.content.DialogInterface
import android.widget.Toast
import com.beeasy.renreren.R
import com.dalveren.addon.share.proto.ShowSharingPanelResult
import kotlin.jvm.internal.Ref

/**
 * A pick on the share panel: the listener hears the app and whether it is installed. The panel
 * closes on an installed app; on a missing one it stays open, unless [autoDismiss] is set, which
 * closes it with a toast. The panel answers once, with the pick that closes it (it empties
 * [dialogRef], so the cancel does not answer); a pick that leaves it open answers nothing. The
 * padding cells do nothing.
 */
class SharePanelItemClickListener(
    val helper: SharePanelHelper,
    val listener: SharePanelListener,
    val dialogRef: Ref.ObjectRef<Any?>,
    val autoDismiss: Boolean?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val appID = helper.appIdOf(which) ?: return
        val available = helper.isAvailable(appID)
        if (available || autoDismiss == true) {
            if (!available) {
                Toast.makeText(helper.activity, R.string.share_app_unavailable, Toast.LENGTH_SHORT).show()
            }
            val panel = dialogRef.element as? Dialog ?: dialog
            if (dialogRef.element != null) {
                listener.onResult(ShowSharingPanelResult(appID, available))
            }
            dialogRef.element = null
            panel?.dismiss()
        }
    }
}
