/*
 * Attached to the inner EditText. When the field loses focus and validateOnFocusLost is set, it
 * validates; the clear icon is shown only while the field is focused and non-empty; the event is
 * then forwarded with the compound as the view.
 */
package com.dalveren.design.edittext

import android.view.View

class FocusChangeHandler(private val owner: CustomRobotoEditText) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus && owner.validateOnFocusLost) {
            owner.validate()
        }

        owner.editText?.text?.run {
            if (isNotEmpty() && hasFocus) {
                owner.clearImageView?.visibility = View.VISIBLE
            } else {
                owner.clearImageView?.visibility = View.GONE
            }
        }

        owner.focusChangeListener?.onFocusChange(owner, hasFocus)
    }
}
