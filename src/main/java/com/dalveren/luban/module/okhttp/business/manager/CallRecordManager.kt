package com.dalveren.luban.module.okhttp.business.manager

import com.dalveren.luban.module.data.CallRecord
import okhttp3.Call
import java.util.concurrent.ConcurrentHashMap

/** The records of the OkHttp calls in flight, by the call's identity hash. */
class CallRecordManager private constructor() {

    val records: MutableMap<Int, CallRecord> = ConcurrentHashMap()

    fun findRecord(call: Call): CallRecord? = records[System.identityHashCode(call)]

    companion object {
        @JvmStatic
        val instance: CallRecordManager by lazy { CallRecordManager() }
    }
}
