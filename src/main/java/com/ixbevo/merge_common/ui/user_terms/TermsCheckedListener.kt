/*
 * Records a terms group's consent status whenever its checkbox changes, then passes the same event
 * on to the listener held by the owning TermsGroupView.
 */
package com.ixbevo.merge_common.ui.user_terms

import android.widget.CompoundButton
import com.ixbevo.merge_common.ui.user_terms.bean.UserTermGroupLocal

class TermsCheckedListener(
    @JvmField val view: UserTermGroupLocal,
    @JvmField val group: TermsGroupView
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // 1: accepted, 2: not accepted
        val status: Int = if (!isChecked && !view.isShowCheckbox) {
            1
        } else if (isChecked) {
            1
        } else {
            2
        }
        // This overwrites the group's earlier record, which areTermsAccepted reads later.
        UserTermsManager.saveRecord(
            view.groupId, view.latestVersion, status
        )
        if (null != group.checkedListener) {
            group.checkedListener?.onCheckedChanged(buttonView, isChecked)
        }
    }
}
