package com.dalveren.shopeenetwork.okhttp

import com.dalveren.shopeenetwork.common.AptLogConfig
import com.dalveren.shopeenetwork.common.NetworkEventReporter

/**
 * What the app's OkHttp clients are built with for their call events: the reporter the events go
 * to and the app-log config they are recorded under (the reporter's own). Every call gets a new
 * NetworkEventListener over these two.
 */
class OkHttpClientFactory(val eventReporter: NetworkEventReporter) {
    val eventConfig: AptLogConfig?
        get() = eventReporter.config
}
