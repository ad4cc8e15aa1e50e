package com.dalveren.luban.module.anr.business

import com.dalveren.luban.common.model.portal.PortalInfo

/**
 * The app state an ANR report carries: [portalInfo] is kept up to date on each app state change,
 * and [lastUpdateTime] (uptime ms, 0 before any) throttles reloading the base info from its file.
 */
class AnrBusiness {
    @JvmField
    @Volatile
    var portalInfo: PortalInfo? = null

    @JvmField
    @Volatile
    var lastUpdateTime = 0L
}
