package com.dalveren.app.ui.sharing

import android.content.DialogInterface
import com.dalveren.addon.share.proto.ShowSharingPanelResult
import kotlin.jvm.internal.Ref

/**
 * The share panel closed without a pick: the listener hears an empty result (status 0), unless a
 * pick was heard already (it emptied [dialogRef]).
 */
class SharePanelCancelListener(
    val dialogRef: Ref.ObjectRef<Any?>,
    val listener: SharePanelListener
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        if (dialogRef.element == null) return
        dialogRef.element = null
        listener.onResult(ShowSharingPanelResult())
    }
}
