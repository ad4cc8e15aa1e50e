package com.dalveren.app.network.http.data

/**
 * The A/B testing config last saved for this login (the "Data" entry of its preferences), read
 * back through Gson. The tracker sends its signature with each report.
 */
class ABTestingConfigResponseData(val signature: String?)
