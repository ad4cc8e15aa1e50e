package com.dalveren.app.ui.auth2.otp.view

import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import com.beeasy.renreren.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OtpContentStubTest {

    private fun stubInParent(): ViewStub {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val stub = ViewStub(parent.context, R.layout.layout_otp_error_content)
        parent.addView(stub)
        return stub
    }

    @Test
    fun hidingBeforeShowingDoesNotInflate() {
        val content = OtpContentStub(stubInParent())
        content.setContentVisible(false)
        assertNull(content.contentView)
        assertEquals(View.GONE, content.viewStub.visibility)
    }

    @Test
    fun showingInflatesOnceAndFindsTheText() {
        val content = OtpContentStub(stubInParent())
        content.setContentVisible(true)
        val first = content.contentView
        assertNotNull(content.contentText)
        content.setContentVisible(false)
        assertEquals(View.GONE, first!!.visibility)
        content.setContentVisible(true)
        assertSame(first, content.contentView)
        assertEquals(View.VISIBLE, first.visibility)
    }
}
