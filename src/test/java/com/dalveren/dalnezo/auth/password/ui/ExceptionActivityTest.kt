package com.dalveren.dalnezo.auth.password.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.beeasy.renreren.R
import com.dalnezo.spp.PaySdkHost
import com.dalveren.dalnezo.auth.auth.model.param.ICallback
import com.dalveren.dalnezo.auth.password.PasswordManager
import com.dalveren.dalnezo.auth.password.model.bean.ExceptionBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows

/** The exception page opened by PasswordManager shows the locked-account texts; back reports its error code. */
@RunWith(RobolectricTestRunner::class)
class ExceptionActivityTest {
    @Test
    fun showsLockedAccountAndBackReportsTheCode() {
        PaySdkHost.start()
        val errors = ArrayList<Int>()
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bean = ExceptionBean().apply { exceptionType = 1; errorCode = 17; info = "locked by risk" }
        PasswordManager.Holder.INSTANCE.toExceptionPage(opener, bean, object : ICallback<Any> {
            override fun onSuccess(data: Any?) {}
            override fun onError(code: Int, biz: Int, message: String?, debug: String?) { errors.add(code) }
        })
        val intent = Shadows.shadowOf(opener).nextStartedActivity

        val activity = Robolectric.buildActivity(ExceptionActivity::class.java, intent).setup().get()

        assertEquals(activity.getString(R.string.auth_service_title_account_locked),
            (activity.findViewById<View>(R.id.exception_title) as TextView).text.toString())
        assertEquals("locked by risk", (activity.findViewById<View>(R.id.exception_info) as TextView).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.exception_ok_btn).visibility)
        activity.onBackPressed()
        assertEquals(listOf(17), errors)
        assertTrue(activity.isFinishing)
        assertNull(PasswordManager.Holder.INSTANCE.exceptionCallback)
    }
}
