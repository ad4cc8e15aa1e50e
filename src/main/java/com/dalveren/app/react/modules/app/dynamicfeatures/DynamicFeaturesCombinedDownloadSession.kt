package com.dalveren.app.react.modules.app.dynamicfeatures

import com.dalveren.addon.dynamicfeatures.proto.RNBundleResultListener

/**
 * A download of modules and React Native bundles together: each side's session id, status and
 * error, the combined status, and the listeners told of each rise of that status.
 */
class DynamicFeaturesCombinedDownloadSession(
    var sessionId: Int,
    var rnSessionId: Int,
    val moduleNames: List<String>,
    val bundleNames: List<String>,
    var moduleDownloadStatus: Int?,
    var bundleDownloadStatus: Int?,
    var status: Int?,
    var moduleDownloadErrorCode: Int?,
    var bundleDownloadErrorMessage: String? = null,
    val listeners: ArrayList<RNBundleResultListener>,
)
