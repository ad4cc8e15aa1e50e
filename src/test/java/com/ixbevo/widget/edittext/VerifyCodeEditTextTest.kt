package com.ixbevo.widget.edittext

import android.app.Activity
import android.widget.TextView
import com.beeasy.renreren.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VerifyCodeEditTextTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun codeView(dotMode: Boolean): VerifyCodeEditText {
        val attrs = Robolectric.buildAttributeSet()
        if (dotMode) attrs.addAttribute(R.attr.verifyCodeDotMode, "true")
        return VerifyCodeEditText(activity, attrs.build())
    }

    @Test
    fun plainModeShowsTheFirstSixCharactersAndReportsCompletion() {
        val view = codeView(false)
        var completed: VerifyCodeEditText? = null
        view.setOnCompleteInputListener { completed = it }

        view.setText("12")
        assertEquals("1", view.findViewById<TextView>(R.id.tv_verfiycode_0)!!.text.toString())
        assertEquals("", view.findViewById<TextView>(R.id.tv_verfiycode_2)!!.text.toString())
        assertNull(completed)

        view.setText("12345678")
        assertEquals("123456", view.text)
        assertEquals("6", view.findViewById<TextView>(R.id.tv_verfiycode_5)!!.text.toString())
        assertSame(view, completed)
    }

    @Test
    fun dotModeAttributeSwitchesToDots() {
        val view = codeView(true)
        assertEquals(2, view.inputMode)
        assertNull(view.textViews)
        view.setText("123")
        assertEquals(6, view.dotViews.size)
        assertEquals("123", view.text)
    }
}
