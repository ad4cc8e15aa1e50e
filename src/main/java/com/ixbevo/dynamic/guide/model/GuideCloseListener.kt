/*
 * Handles a tap on a guide's close control: it marks every visible page as seen, dismisses the
 * controller and then reports a close click with the page order and the guide's button text.
 */
package com.ixbevo.dynamic.guide.model

import android.view.View
import com.google.gson.JsonObject
import com.dalveren.app.dynamic.wrapper.DynamicBiTracker
import com.ixbevo.dynamic.guide.core.GuideController
import com.ixbevo.dynamic.wrapper.WrapperRegistry

class GuideCloseListener(
  private val controller: GuideController,
  private val guide: GuideModel
) : View.OnClickListener {

  override fun onClick(v: View) {
    controller.visiblePages.forEach { it.markSeen() }
    controller.dismiss()
    WrapperRegistry.getWrapper(controller.title).event
    DynamicBiTracker.instance.trackClick(
      controller.subtitle,
      "user_guidance",
      "close",
      JsonObject().apply {
        // The order is pageIndex plus one, so index 0 is reported as 1.
        addProperty("order", controller.pageIndex + 1)
        addProperty("feature", guide.buttonText)
      }
    )
  }
}
