/*
 * Hosts the screen that lists log files for sharing. injectComponent builds a SettingComponent and
 * getComponent hands it to views created afterwards, so the page content made in initPage can
 * inject itself from this activity. Pressing back runs the default handling and then calls
 * AppNavigator.finishAll with this activity.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.aptlog

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.control.AppNavigator
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.ui.setting.SettingComponentFactory
import com.dalveren.app.util.ComponentProvider

open class AptLogActivity : BaseActivity(), ComponentProvider {
    lateinit var settingComponent: SettingComponent

    /**
     * Views cast their context to ComponentProvider and call this; it returns the lateinit
     * component set in injectComponent.
     */
    final override fun getComponent(): Any {
        return settingComponent
    }

    /**
     * The component must be built here before any view created with this activity reads it through
     * getComponent(). Reading it earlier throws, because it is lateinit.
     */
    final override fun injectComponent(appComponent: AppUserComponent) {
        val builder = SettingComponentFactory.builder()
        builder.appUserComponent = appComponent
        builder.activityModule = ActivityModule(this)
        settingComponent = builder.build()
        settingComponent.inject(this)
    }

    final override fun initPage(savedInstanceState: Bundle?) {
        val screen = AptLogScreen(this)
        // The screen is built in code, so onFinishInflate is invoked by hand before it becomes the
        // page content.
        screen.onFinishInflate()
        setPageContent(screen)
    }

    final override fun onBackPressed() {
        super.onBackPressed()
        AppNavigator.finishAll(this)
    }

    final override fun onSetupActionBar(config: ActionBar.ActionBarConfig) {
        config.setStyle(0)
        config.title = "SHARE LOG"
        config.homeIconType = 0
    }
}
