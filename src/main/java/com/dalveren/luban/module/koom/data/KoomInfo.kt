package com.dalveren.luban.module.koom.data

import com.dalveren.luban.common.model.portal.PortalInfo

/** What is known of one heap dump to upload: the key, when and why it was taken, and its context. */
class KoomInfo {
    var reportKey: String = ""
    var reportType: String = ""
    var dumpTime: Long = 0L
    var dumpReason: String = ""
    var portalInfo: PortalInfo? = null
}
