package com.dalveren.design.edittext

import android.view.View
import android.widget.TextView
import com.beeasy.renreren.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CustomRobotoEditTextTest {

    private fun build(): CustomRobotoEditText {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.hint, "Phone number")
            .addAttribute(R.attr.cret_e_forgotEnabled, "true")
            .addAttribute(R.attr.cret_m_forgotText, "Lupa?")
            .build()
        return CustomRobotoEditText(RuntimeEnvironment.getApplication(), attrs)
    }

    private val digitsOnly = object : EditTextValidator("Digits only") {
        override fun isValid(text: CharSequence) = text.all { it.isDigit() }
    }

    @Test
    fun attributesReachTheirViewsByIndex() {
        val view = build()
        assertEquals("Phone number", view.editText!!.hint.toString())
        assertEquals("Lupa?", view.forgotTextView!!.text.toString())
    }

    @Test
    fun withoutAnIdTheUnderlineSpansTheViewAndTheForgotTextSitsAtItsEnd() {
        val view = build()
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, 600, view.measuredHeight)
        assertEquals(600, view.findViewById<View>(R.id.cret_underline_view)!!.width)
        assertEquals(600, view.forgotTextView!!.right)
    }

    @Test
    fun autoValidateShowsTheFirstFailingRuleAndClearsItWhenFixed() {
        val view = build()
        view.validators.add(digitsOnly)
        view.autoValidate = true
        val error = view.findViewById<TextView>(R.id.cret_error_message_text_view)!!

        view.editText!!.setText("12a")
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Digits only", error.text.toString())

        view.editText!!.setText("123")
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun withoutAutoValidateTheChangeWaitsAndFocusLossValidates() {
        val view = build()
        view.validators.add(digitsOnly)
        view.validateOnFocusLost = true
        view.editText!!.setText("x")
        assertTrue(view.pendingValidation)
        val error = view.findViewById<TextView>(R.id.cret_error_message_text_view)!!
        assertFalse(error.visibility == View.VISIBLE)

        FocusChangeHandler(view).onFocusChange(view.editText, false)
        assertEquals(View.VISIBLE, error.visibility)
    }
}
