package com.dalveren.luban.api.custom

import com.dalveren.luban.base.logger.LLog

/** Stands in when the custom-event monitor is not installed: reported events are only logged. */
class DefaultCustomModuleApi : CustomModuleApi {
    override fun newEvent(customEventType: Int): CustomEvent =
        CustomEvent(customEventType) { LLog.debug("DefaultCustomModuleApi", "dropped $it") }
}
