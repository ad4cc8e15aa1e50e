/*
 * On a click, dismisses the dialog, clears AntiScamChecker.sdkReady, opens the main page for two
 * app types and then finishes the anti-scam screen.
 */
package com.dalveren.dalnezo.auth.shpssdk.ui

import android.view.View
import com.dalveren.dalnezo.auth.shpssdk.AntiScamChecker
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.ui.navigator.NavigationRequest
import com.dalveren.ui.component.base.BaseDialog
import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.basesdk.constant.AppType

class ExitClickListener(val dialog: BaseDialog, val activity: AntiScamActivity) :
    View.OnClickListener {
  override fun onClick(v: View) {
    dialog.dismiss()
    AntiScamChecker.sdkReady = false
    // For any other app type, no navigation happens and only the screen closes.
    if (listOf(AppType.SHOPEE_PAY, AppType.SHOPEE).contains(BaseSdk.currentAppType)) {
      ShopeeSdk.registry().navigator.open(
          activity,
          NavigationRequest.Builder().url("/n/MAIN_PAGE").build())
    }

    // Skips finish when the activity is already closing.
    if (!activity.isFinishing) {
      activity.finish()
    }
  }
}
