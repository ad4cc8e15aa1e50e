/*
 * Serializes a PortalInfo to JSON with Gson and flushes it into a writer. The ref is read when
 * invoked, so whatever it holds then is written.
 */
package com.dalveren.luban.module.nativecrash.business

import com.dalveren.luban.base.gson.GsonHelper
import com.dalveren.luban.common.model.portal.PortalInfo
import java.io.BufferedWriter
import kotlin.jvm.internal.Ref

private class PortalInfoJsonWriter(
  private val portalInfo: Ref.ObjectRef<PortalInfo>,
) : (BufferedWriter) -> Unit {
  override fun invoke(writer: BufferedWriter) {
    writer.apply {
      append(GsonHelper.toJson(portalInfo.element))
      flush()
    }
  }
}
