package com.dalveren.app.dynamic.template

import com.ixbevo.dynamo.template.interv.ResultCallback
import org.junit.Assert.assertEquals
import org.junit.Test

class TemplateCallbackAdapterTest {
    @Test
    fun gatewayResultsReachTheTemplateCallbackUnchanged() {
        val events = ArrayList<String>()
        val adapter = TemplateCallbackAdapter(object : ResultCallback<Any> {
            override fun onSuccess(result: Any?) {
                events.add("ok:$result")
            }

            override fun onError(code: Int, message: String?, desc: String?) {
                events.add("error:$code:$message:$desc")
            }
        })
        adapter.onSuccess("{\"id\":1}")
        adapter.onError(7, "fetch", "timeout")
        assertEquals(listOf("ok:{\"id\":1}", "error:7:fetch:timeout"), events)
    }
}
