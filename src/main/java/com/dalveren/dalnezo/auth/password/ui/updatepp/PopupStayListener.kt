package com.dalveren.dalnezo.auth.password.ui.updatepp

import android.content.DialogInterface

/** "Stay" on the quit-PIN-setup popup: the popup closes and the PIN screen stays as it is. */
class PopupStayListener private constructor() : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        @JvmField
        val stayListener = PopupStayListener()
    }
}
