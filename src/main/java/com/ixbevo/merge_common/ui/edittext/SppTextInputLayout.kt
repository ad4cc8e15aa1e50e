package com.ixbevo.merge_common.ui.edittext

import android.content.Context
import android.util.AttributeSet
import com.dalveren.design.edittext.EditTextValidator
import com.google.android.material.textfield.TextInputLayout

/**
 * Text input whose content is checked by [validators]: [validate] shows the first failing rule's
 * message as the error, or clears the error when every rule passes.
 */
class SppTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.textInputStyle
) : TextInputLayout(context, attrs, defStyleAttr) {

    val validators: MutableList<EditTextValidator> = ArrayList()

    fun validate(): Boolean {
        val text: CharSequence = editText?.text ?: ""
        for (validator in validators) {
            if (!validator.isValid(text)) {
                error = validator.errorMessage ?: ""
                return false
            }
        }
        error = null
        return true
    }

    companion object {
        /** Read by callers to make sure this class is loaded. */
        @JvmField
        var initFlag: Int = 0
    }
}
