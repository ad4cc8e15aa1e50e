package com.renreren.login.ui.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatCheckBox
import com.renreren.login.consentflow.bean.ConsentGroup

/**
 * One consent group on the login screen: its checkbox text, checked as the group says by default.
 * A group shown without a checkbox counts as agreed.
 */
class ConsentView(context: Context, @JvmField val group: ConsentGroup) : AppCompatCheckBox(context) {
    init {
        text = group.checkboxText
        if (!group.isShowCheckbox) {
            buttonDrawable = null
            isClickable = false
        }
        isChecked = group.isDefaultChecked || !group.isShowCheckbox
    }
}
