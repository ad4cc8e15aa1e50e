/*
 * Base class for input checks: subclasses decide validity, and errorMessage describes the failure.
 */
package com.dalveren.design.edittext

abstract class EditTextValidator(errorMessage: String) {
    var errorMessage: String? = errorMessage

    abstract fun isValid(text: CharSequence): Boolean
}
