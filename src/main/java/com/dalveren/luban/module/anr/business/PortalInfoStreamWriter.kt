/*
 * Serializes a possibly null PortalInfo to JSON with GsonHelper, appends it to the given writer
 * and flushes it.
 */
package com.dalveren.luban.module.anr.business

import com.dalveren.luban.base.gson.GsonHelper
import com.dalveren.luban.common.model.portal.PortalInfo
import java.io.BufferedWriter

class PortalInfoStreamWriter(private val portalInfo: PortalInfo?) : (BufferedWriter) -> Unit {
    override fun invoke(writer: BufferedWriter) {
        writer.append(GsonHelper.toJson(portalInfo))
        writer.flush()
    }
}
