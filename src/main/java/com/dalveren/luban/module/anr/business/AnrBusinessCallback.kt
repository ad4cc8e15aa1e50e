package com.dalveren.luban.module.anr.business

import com.dalveren.luban.base.gson.GsonHelper
import com.dalveren.luban.common.model.portal.PortalInfo

/** Takes the text of the ANR base info file and keeps it as [business]'s portal info. */
class AnrBusinessCallback(private val business: AnrBusiness) : (String) -> Unit {
    override fun invoke(text: String) {
        GsonHelper.fromJson(text, PortalInfo::class.java)?.let { business.portalInfo = it }
    }
}
