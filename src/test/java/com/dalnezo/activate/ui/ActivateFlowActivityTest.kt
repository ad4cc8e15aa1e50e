package com.dalnezo.activate.ui

import android.content.Intent
import com.dalnezo.activate.ActivateFlowManager
import com.dalnezo.activate.core.ActivateFlowCallback
import com.dalnezo.activate.core.FlowContext
import com.dalnezo.activate.model.ActivateResult
import com.dalnezo.spp.PaySdkHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActivateFlowActivityTest {
    @Test
    fun aFlowWithoutStepsEndsInSuccessAndAnUnknownFlowCloses() {
        PaySdkHost.start()
        val flow = FlowContext(emptyList(), null)
        val results = ArrayList<ActivateResult>()
        flow.currentStep = object : ActivateFlowCallback {
            override fun onResult(result: ActivateResult) { results.add(result) }
        }
        ActivateFlowManager.instance.flowsById[flow.flowId] = flow
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivateFlowActivity::class.java)
            .putExtra("activate_flow_uuid", flow.flowId)

        val activity = Robolectric.buildActivity(ActivateFlowActivity::class.java, intent).setup().get()
        val unknown = Robolectric.buildActivity(ActivateFlowActivity::class.java,
            Intent().putExtra("activate_flow_uuid", "nope")).setup().get()

        assertEquals(listOf(ActivateResult.SUCCESS), results.map { it.code })
        assertTrue(activity.isFinishing)
        assertTrue(unknown.isFinishing)
    }
}
