package com.dalveren.app.ext

import com.google.android.material.textfield.TextInputLayout

/**
 * The field's text without leading and trailing blanks; empty when the layout has no text field.
 */
fun TextInputLayout.getTrimmedText(): String = editText?.text?.toString()?.trim() ?: ""
