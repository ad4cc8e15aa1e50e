/*
 * Exposes a key-value store as three persisted long values, one per prompt type, each holding the
 * millisecond time that type was last recorded.
 */
package com.dalveren.app.inappreview

import com.dalveren.app.util.datastore.LongPreferenceHolder
import com.dalveren.core.datastore.KeyValueStore

class InAppReviewTriggerStore constructor(
  datastore: KeyValueStore
) {
  val lastTriggerTimeType1 = LongPreferenceHolder(datastore, "shopee_in_app_review_last_trigger_type1")
  val lastTriggerTimeType2 = LongPreferenceHolder(datastore, "shopee_in_app_review_last_trigger_type2")
  val lastTriggerTimeType3 = LongPreferenceHolder(datastore, "shopee_in_app_review_last_trigger_type3")
}
