package com.dalveren.dalnezo.auth.password.ui.updatepp

import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.beeasy.renreren.R
import com.dalnezo.spp.PaySdkHost
import com.dalveren.dalnezo.auth.databinding.ChangePinFirstEnterBinding
import com.dalveren.dalnezo.auth.password.model.bean.SetupPswBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The set-PIN screen opens the first PIN entry (its input focused once settled), an accepted first PIN moves on to the confirm entry with it. */
@RunWith(RobolectricTestRunner::class)
class UpdatePasswordActivityTest {
    @Test
    fun opensFirstEntryThenConfirmEntry() {
        PaySdkHost.start()
        val activity = Robolectric.buildActivity(UpdatePasswordActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        val first = host.childFragmentManager.primaryNavigationFragment
        assertTrue(first is ChangePinFirstEnterFragment)
        assertEquals(activity.getString(R.string.auth_service_title_create_pin),
            first!!.requireView().findViewById<TextView>(R.id.change_psw_title).text.toString())
        // the PIN input takes the focus once the screen has settled (300 ms)
        val input = ((first as ChangePinFirstEnterFragment).contentBinding as ChangePinFirstEnterBinding).changePswInputView.inputView
        assertFalse(input.hasFocus())
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertTrue(input.hasFocus())

        val bean = SetupPswBean().apply { pinEncryptedFirstInput = "hash1" }
        first.viewModel.inputCheckEvent.setValue(bean)
        ShadowLooper.idleMainLooper()
        val second = host.childFragmentManager.primaryNavigationFragment
        assertTrue(second is ChangePinReEnterFragment)
        assertEquals(activity.getString(R.string.auth_service_title_confirm_pin),
            second!!.requireView().findViewById<TextView>(R.id.change_psw_title_reenter).text.toString())
        assertEquals("hash1", (second as ChangePinReEnterFragment).viewModel.trackingBean!!.pinEncryptedFirstInput)
    }
}
