/*
 * Turns a plain View click into a call on one of several unrelated targets, chosen by the integer
 * id given at construction. Id 0 sends a cancel with option id 0 to a ListOptionDialogAdapter
 * listener, 1 hands the click to FullLoadModule, 2 asks the PIN re-entry field for input, and any
 * other id fires the CommonDialog's middle-button listener.
 */
package com.dalveren.app.errorhandler.dialog

import android.view.View
import com.beeasy.renreren.R
import com.dalveren.luban.api.ui.UIModuleApi
import com.dalveren.luban.module.fullload.business.FullLoadModule
import com.dalveren.dalnezo.auth.password.ui.updatepp.ChangePinReEnterFragment
import com.ixbevo.merge_common.dialog.CommonDialog

class ClickForwarder(private val target: Any?, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            // The nullable cast lets a null target pass silently here; in the other branches a
            // null or mismatched target makes onClick throw.
            0 -> {
                (target as ListOptionDialogAdapter.OnOptionSelectedListener?)?.onOptionSelected(
                    ListOptionDialogAdapter.ACTION_CANCEL,
                    0
                )
            }
            
            1 -> {
                FullLoadModule.handleClick(target as UIModuleApi, v);
            }
            
             2 -> {
                (target as ChangePinReEnterFragment).contentBinding.changePswInputViewReenter.requestInput();
             }
             
            else -> {
                (target as CommonDialog).params.middleListener?.onClick(
                    target,
                    R.id.spp_dialog_middle
                )
            }
        }
    }
}
