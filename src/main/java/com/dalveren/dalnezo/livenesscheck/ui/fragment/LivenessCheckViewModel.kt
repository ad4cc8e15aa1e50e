/*
 * A ViewModel with no state; handleArguments ignores the bundle it is given.
 */
package com.dalveren.dalnezo.livenesscheck.ui.fragment

import android.app.Application
import android.os.Bundle
import com.dalveren.dalnezo.common.ui.viewmodel.SppViewModel

class LivenessCheckViewModel(
  app: Application
) : SppViewModel(app) {

  override fun handleArguments(bundle: Bundle) {
  }
}
