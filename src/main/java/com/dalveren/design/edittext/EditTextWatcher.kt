package com.dalveren.design.edittext

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/**
 * Text listener on the inner EditText: the clear icon shows while the focused field has text, and
 * with autoValidate the validators run on every change; otherwise the change is only marked as
 * waiting for validation.
 */
class EditTextWatcher(private val owner: CustomRobotoEditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        owner.clearImageView?.visibility =
            if (!s.isNullOrEmpty() && owner.editText?.hasFocus() == true) View.VISIBLE else View.GONE
        if (owner.autoValidate) {
            owner.pendingValidation = false
            owner.validate()
        } else {
            owner.pendingValidation = true
        }
    }
}
