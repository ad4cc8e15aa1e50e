/*
 * A mutable event record. The constructor sets only operation, target type, data and tracker id.
 * applySource copies thirteen fields from an EventDataSource, overwriting whatever those fields
 * held before.
 */
package com.dalveren.ubt.model

import com.dalveren.shopeetracker.model.EventDataSource

/**
 * Ubt事件实体类
 */
internal class UserBehaviorEvent {

  /**
   * Every argument has a default, so trackEvent can create an empty event and let applySource fill
   * it.
   */
  constructor(
    operation: String = "",
    targetType: String? = null,
    data: Map<String, Any?>? = null,
    trackerId: Long? = null
  ) {
    this.operation = operation
    this.targetType = targetType
    this.data = data
    this.trackerId = trackerId
  }

  /**
   * Fields the source lacks, such as all the extra* fields, keep their current values. The maps
   * and list are assigned as references, not copied.
   */
  fun applySource(source: EventDataSource) {
    this.operation = source.operation
    this.pageSection = source.page_section
    this.pageType = source.page_type
    this.targetType = source.target_type
    this.data = source.data
    this.pubId = source.pub_id
    this.pubContextId = source.pub_context_id
    this.trackerId = source.tracker_id
    this.positionId = source.position_id
    this.targetProperty = source.target_property
    this.targetTypeExt = source.target_type_ext
    this.targetPropertyExt = source.target_property_ext
    this.beGroupId = source.be_group_id
  }


  //事件操作
  var operation: String = ""

  //页面具体区域
  var pageSection: String? = null

  //页面名称
  var pageType: String? = null

  //页面元素类型
  var targetType: String? = null

  //附加参数
  var data: Map<String, Any?>? = null

  /**
   * Neither the constructor nor applySource sets any extra* field, so they keep these defaults
   * unless assigned directly.
   */
  var extraId: String? = null

  var extraType: String? = null

  var extraName: String? = null

  var extraValue: String? = null

  var extraKey: String? = null

  var extraLabel: String? = null

  /**
   * Unlike the other extra* fields, extraFlags is non-null and starts at 0.
   */
  var extraFlags: Int = 0

  var extraTime: Long? = null

  var pubId: String? = null

  var pubContextId: String? = null

  var trackerId: Long? = null

  var positionId: String? = null

  var targetProperty: Map<String, Any?>? = null

  var targetTypeExt: String? = null

  var targetPropertyExt: Map<String, Any?>? = null

  var beGroupId: List<Long?>? = null

}
