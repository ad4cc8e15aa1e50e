package com.ixbevo.merge_common.ui.edittext

import android.view.ContextThemeWrapper
import android.widget.EditText
import com.dalveren.design.edittext.EditTextValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SppTextInputLayoutTest {

    @Test
    fun validateShowsTheFirstFailingRuleAndClearsItOnceAllPass() {
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light
        )
        val layout = SppTextInputLayout(context)
        val input = EditText(context)
        layout.addView(input)
        layout.validators.add(object : EditTextValidator("too short") {
            override fun isValid(text: CharSequence) = text.length >= 8
        })
        layout.validators.add(object : EditTextValidator("digits only") {
            override fun isValid(text: CharSequence) = text.all { it.isDigit() }
        })

        input.setText("12ab")
        assertFalse(layout.validate())
        assertEquals("too short", layout.error.toString())

        input.setText("12345678")
        assertTrue(layout.validate())
        assertNull(layout.error)
    }
}
