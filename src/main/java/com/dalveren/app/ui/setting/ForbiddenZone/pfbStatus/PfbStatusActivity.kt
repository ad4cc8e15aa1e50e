/*
 * Hosts a PfbStatusView and starts a bundle action chosen by the "action" extra of its intent. The
 * SettingComponent is built in injectComponent and served by getComponent, which the view reads
 * during construction, so initPage must run after injection. "reload" resets the stored bundle
 * state and starts a sync; "select" clears the stored value, stores a fixed address and posts a
 * runnable two seconds later. Any other value, or no extra at all, only shows the list.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus

import android.os.Bundle
import com.beeasy.renreren.R
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.ui.setting.SettingComponentFactory
import com.dalveren.app.util.ComponentProvider

open class PfbStatusActivity : BaseActivity(), ComponentProvider {
    lateinit var settingComponent: SettingComponent

    var action = ""

    lateinit var view: PfbStatusView

    final override fun getComponent(): Any {
        return settingComponent
    }

    final override fun injectComponent(appComponent: AppUserComponent) {
        val builder = SettingComponentFactory.builder()
        builder.appUserComponent = appComponent
        builder.activityModule = ActivityModule(this)
        settingComponent = builder.build()
        settingComponent.inject(this)
    }

    final override fun initPage(savedInstanceState: Bundle?) {
        view = PfbStatusView(this)
        // A missing extra keeps the current value, an empty string, so the when below matches no
        // branch.
        action = intent.getStringExtra("action") ?: action
        setPageContent(view)
        when (action) {
            "reload" -> {
                view.resetBundleState()
            }
            "select" -> {
                view.mLoginStore.clearPfb()
                view.mLoginStore.setPfbUrl("https://mall.test.example/")
                view.postDelayed(com.facebook.react.util.DispatchRunnable(view, 5), 2000L)
            }
        }
    }

    final override fun onSetupActionBar(config: ActionBar.ActionBarConfig) {
        config.setStyle(1)
        config.titleResId = R.string.sp_pfb_status_title
        config.homeIconType = 0
    }
}
