/*
 * Holds the context of the previous click, serialised by Gson under snake_case names. Only
 * lastClickEventId is required, and data is the only field that can be reassigned after
 * construction.
 */
package com.dalveren.ubt.model

import com.google.gson.annotations.SerializedName

internal data class PreSource(
  @SerializedName("lc_id")
  private val lastClickEventId: String,
  @SerializedName("page_type")
  private val pageType: String?,
  @SerializedName("page_section")
  private val pageSection: String?,
  @SerializedName("target_type")
  private val targetType: String?,
  @SerializedName("position_id")
  private val positionId: String?,
  @SerializedName("tracker_id")
  private val trackerId: Long?,
  @SerializedName("target_type_ext")
  private val targetTypeExt: String?,
  @SerializedName("data")
  internal var data: Map<String, Any?>?
)
