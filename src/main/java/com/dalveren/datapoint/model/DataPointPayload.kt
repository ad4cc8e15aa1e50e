package com.dalveren.datapoint.model

/** The JSON that EncryptedDataPoint encrypts: app and user values of the tracker, then the data point's own. */
class DataPointPayload {
    var timestamp: Long = 0L
    var app_version: String? = null
    var appId: Int = 0
    var userId: Long? = null
    var advertising_id: String? = null
    var finger_print: String? = null
    var platform: String? = null
    var session_id: String? = null
    var event_name: String? = null
    var event_id: String? = null
    var event_time: Long = 0L
    var network_type: String? = null
    var page_name: String? = null
    var device_model: String? = null
    var os_version: String? = null
    var app_state: String? = null
    var language: String? = null
    var country: String? = null
    var extra: Any? = null
}
