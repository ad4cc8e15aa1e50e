package com.dalveren.app.react.modules.app.dynamicfeatures

import com.dalveren.addon.dynamicfeatures.proto.DynamicFeatureResultListener

/**
 * One module download session: the store's session id, its modules, when the request started and
 * the listeners of its status. The install start and the total size are filled in from the store's
 * state updates.
 */
class DynamicFeaturesDFModuleDownloadSession(
    var sessionId: Int,
    val moduleNames: List<String>,
    val downloadStartTimestamp: Long,
    val listeners: ArrayList<DynamicFeatureResultListener>,
) {
    var installStartTimestamp: Double? = null
    var totalBytesToDownload: Long? = null
}
