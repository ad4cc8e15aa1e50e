/*
 * Serializes a non-null PortalInfo to JSON, appends it to the supplied writer and flushes it.
 */
package com.dalveren.luban.module.anr.business

import com.dalveren.luban.base.gson.GsonHelper
import com.dalveren.luban.common.model.portal.PortalInfo
import java.io.BufferedWriter

class PortalInfoWriter(private val portalInfo: PortalInfo) : (BufferedWriter) -> Unit {
    override fun invoke(writer: BufferedWriter) {
        writer.append(GsonHelper.toJson(portalInfo))
        writer.flush()
    }

}
