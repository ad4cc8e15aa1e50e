package com.dalveren.dalnezo.livenesscheck.ui

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.beeasy.renreren.R
import com.dalnezo.spp.AnsweringGateway
import com.dalnezo.spp.PaySdkHost
import com.dalveren.dalnezo.livenesscheck.bean.GetLivenessCtrlInfoResponse
import com.google.gson.Gson
import com.ixbevo.network.gateway.api.GatewayCallback
import com.dalveren.dalnezo.livenesscheck.LivenessCheckSdk
import com.dalveren.dalnezo.livenesscheck.ui.fragment.IntroFragment
import com.dalveren.dalnezo.livenesscheck.ui.fragment.LivenessCheckFragment
import com.ixbevo.basesdk.api.livenesscheck.APALivenessCheckSkipConfig
import com.ixbevo.basesdk.api.livenesscheck.ILivenessCheckResultCallback
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckLCEvent
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckOutput
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckService
import com.ixbevo.basesdk.module.NetworkModule
import com.ixbevo.basesdk.network.NetworkClientService
import com.ixbevo.basesdk.proxy.ProxyFactory
import com.ixbevo.network.gateway.token.GatewayTokenManager
import com.ixbevo.network.gateway.token.TokenInfo
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The liveness check as the SDK's registered liveness service starts it: the instructions, then (camera allowed) the
 * check screen, whose failed control-info fetch ends in the system error dialog and output code 2.
 */
@RunWith(RobolectricTestRunner::class)
class LivenessCheckActivityTest {
    private val results = ArrayList<LivenessCheckOutput?>()

    /** The gateway as the test sees it: every request fails unless a test gives another [answer]. */
    private var answer: (GatewayCallback<Any?>?) -> Unit = { it?.onError(500, "gateway down", "") }
    private val gateway = AnsweringGateway { answer(it) }

    @Before
    fun sdk() {
        // A fresh process: the liveness service is not started yet (its state is process-wide).
        LivenessCheckSdk.INSTANCE.initialized = false
        PaySdkHost.start()
        ProxyFactory.register(NetworkModule::class.java) { gateway }
    }

    @After
    fun realGateway() = ProxyFactory.register(NetworkModule::class.java) { NetworkClientService() }

    private fun start(): LivenessCheckActivity {
        val app = RuntimeEnvironment.getApplication()
        // The liveness service the host registered, started as the SDK starts it.
        val manager = ProxyFactory.get(LivenessCheckService::class.java)
        manager.init(app)
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        manager.start(opener, object : APALivenessCheckSkipConfig {
            override fun shouldSkipLivenessCheck() = false
            override fun skipButtonName() = "Skip"
        }, object : ILivenessCheckResultCallback {
            override fun onResult(result: LivenessCheckOutput?) { results.add(result) }
            override fun onLCEvent(event: LivenessCheckLCEvent?) {}
        })
        val intent = Shadows.shadowOf(app).nextStartedActivity
        assertEquals(LivenessCheckActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(LivenessCheckActivity::class.java, intent).setup().get()
    }

    private fun shown(activity: LivenessCheckActivity): Fragment? {
        ShadowLooper.idleMainLooper()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment
    }

    @Test
    fun introLeadsToTheCheckWhoseFailedFetchEndsWithCode2() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = start()
        val intro = shown(activity) as IntroFragment

        intro.requireView().findViewById<View>(R.id.btn_next).performClick()
        assertTrue(shown(activity) is LivenessCheckFragment)
        assertEquals(listOf("/kyc/v1/liveness/ctrl-info/get"), gateway.paths)

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(2), results.map { it!!.resultCode })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aControlInfoTheServerSendsShowsItsDialog() {
        answer = {
            it?.onSuccess(Gson().fromJson("""{"show_popup":true,"ctrl_info":{"title":"Too many tries",""" +
                """"content":"Try again in a minute","left_seconds":60}}""", GetLivenessCtrlInfoResponse::class.java))
        }
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = start()
        (shown(activity) as IntroFragment).requireView().findViewById<View>(R.id.btn_next).performClick()
        assertTrue(shown(activity) is LivenessCheckFragment)

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Too many tries", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Try again in a minute", dialog.findViewById<TextView>(R.id.tv_content).text.toString())
        assertTrue(results.isEmpty())
    }

    @Test
    fun aReportedCheckStateShowsItsTitleAndInstruction() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = start()
        (shown(activity) as IntroFragment).requireView().findViewById<View>(R.id.btn_next).performClick()
        val check = shown(activity) as LivenessCheckFragment

        // The engine reports "face too far" (state 2), as the frame processor does.
        check.viewModel3.onStateChanged(2)
        ShadowLooper.idleMainLooper()
        val view = check.requireView()
        assertEquals("Place your face in the frame", view.findViewById<TextView>(R.id.tv_state).text.toString())
        assertEquals("Move closer", view.findViewById<TextView>(R.id.tv_state_detail).text.toString())
    }

    @Test
    fun theCheckNamesTheSignedInUserByIdNotByToken() {
        GatewayTokenManager.getInstance().saveToken(TokenInfo("token", System.currentTimeMillis() / 1000 + 3600, "refresh", "1", "7", "hash"))
        try {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            val activity = start()
            (shown(activity) as IntroFragment).requireView().findViewById<View>(R.id.btn_next).performClick()
            val check = shown(activity) as LivenessCheckFragment

            check.viewModel3.startCheck(check.cameraView, activity, null)
            val config = JSONObject(check.viewModel3.processor!!.buildDataTrackerConfig("{}", null))
            assertEquals("7", config.getString("userId"))
        } finally {
            GatewayTokenManager.getInstance().clearToken()
        }
    }

    @Test
    fun theIntroShowsItsTitleTipsAndButton() {
        val view = (shown(start()) as IntroFragment).requireView()
        val ids = listOf(R.id.tv_title, R.id.tv_desc, R.id.check_enough_light, R.id.not_cover_face, R.id.not_move_around, R.id.btn_next)
        assertTrue(ids.all { view.findViewById<TextView>(it).text.isNotBlank() })
    }

    @Test
    fun backOnTheIntroAnswersCode2() {
        val activity = start()
        activity.onBackPressed()
        assertEquals(listOf(2), results.map { it!!.resultCode })
        assertTrue(activity.isFinishing)
    }
}
