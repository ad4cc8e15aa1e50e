/*
 * Keeps the in-app review state that the addon reads: a session counter held only in memory, a
 * lazily built persistent store of the last trigger time for each prompt type, and a remote config
 * that is read lazily and falls back to defaults. recordTrigger stamps the current time for the
 * matching type and bumps the counter, and checkEligibility compares both against the config.
 */
package com.dalveren.app.inappreview

import com.dalveren.addon.inappreview.proto.ReviewPromptType
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.KeyValueStore
import com.dalveren.core.datastore.config.DataStoreConfig

object InAppReviewManager {
  // number of recorded review triggers in the current session
  var sessionCount = 0
  val triggerStoreLazy = lazy {
    val context = ShopeeApplication.getInstance().moduleContext
    // Throws if no factory is set yet; because lazy does not cache a failure, the next access
    // tries again.
    val factory = DataStoreHolder.factory ?: throw Exception("need to initialize first")
    val datastore: KeyValueStore =
      factory.create(
        context,
        DataStoreConfig("shopee_in_app_review_store", 1, null, null)
      )!!
    InAppReviewTriggerStore(datastore)
  }
  private val configLazy = lazy {
    val remoteConfig = ShopeeApplication.getInstance().appComponent!!.miscUtil()
    // A missing or mismatched remote object yields the defaults, and the result is then kept for
    // the process lifetime.
    remoteConfig.getObject("inAppReviewConfig", InAppReviewConfig::class.java, null) as? InAppReviewConfig
      ?: InAppReviewConfig()
  }

  fun isFeatureEnabled(): Boolean {
    val remoteConfig = ShopeeApplication.getInstance().appComponent!!.miscUtil()
    return remoteConfig.isToggleOn("spp_platform-android", "in_app_review", true)
  }

  fun recordTrigger(type: ReviewPromptType) {
    val store = triggerStoreLazy.value
    val currentTime = System.currentTimeMillis()
    when (type) {
      ReviewPromptType.RN_POPUP -> store.lastTriggerTimeType1.setValue(currentTime)
      ReviewPromptType.INSERTED_COMPONENT -> store.lastTriggerTimeType2.setValue(currentTime)
      ReviewPromptType.NATIVE_GOOGLE_PLAY_API -> store.lastTriggerTimeType3.setValue(currentTime)
      else -> Unit // unknown
    }
    // Counted even for types that store no time.
    sessionCount++
  }

  fun getConfig(): InAppReviewConfig {
    return configLazy.value
  }
}
