/*
 * Pairs a highlight shape with its guide and records pages already seen in a shared MMKV store.
 */
package com.ixbevo.dynamic.guide.model

import com.ixbevo.dynamic.guide.highlight.HighlightShape
import com.tencent.mmkv.MMKV

class GuideStep(
  val highlight: HighlightShape,
  val guide: GuideModel
) {
  var label: String = ""
  var pageId: String? = null
  var done = false

  fun markSeen() {
    // A null pageId stores nothing; otherwise key guide_page_<id> is set to true.
    pageId?.let { sharedPreferences.putBoolean("guide_page_$it", true) }
  }

  companion object {
    // Shared store of the guide pages already seen
    val sharedPreferences: MMKV by lazy { MMKV.mmkvWithID("guide_page_prefs") }
  }
}
