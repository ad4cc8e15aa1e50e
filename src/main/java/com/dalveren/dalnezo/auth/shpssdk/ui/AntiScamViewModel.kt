/*
 * Holds the risky-app list that the anti-scam screen observes, seeded from
 * AntiScamChecker.riskAppInfos when arguments arrive; a null checker list leaves appList unset.
 */
package com.dalveren.dalnezo.auth.shpssdk.ui

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.dalveren.dalnezo.auth.shpssdk.AntiAppInfo
import com.dalveren.dalnezo.auth.shpssdk.AntiScamChecker
import com.dalveren.dalnezo.common.ui.viewmodel.SppViewModel

class AntiScamViewModel(application: Application) : SppViewModel(application) {
  val appList: MutableLiveData<List<AntiAppInfo>> = MutableLiveData()

  override fun handleArguments(arguments: Bundle) {
    AntiScamChecker.riskAppInfos?.let { appList.setValue(it) }
  }
}
