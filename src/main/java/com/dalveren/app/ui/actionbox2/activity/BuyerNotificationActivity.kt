/*
 * Hosts the buyer notification page. injectComponent builds a HomeComponent from an ActivityModule
 * over this activity and the React app component, then injects the activity; getComponent hands
 * that component to views that look it up through ComponentProvider, and returns null until
 * injectComponent has run. initPage builds an ActionBoxLayout in code and sets it as the page
 * content. After that, onStart loads the layout's data and onStop refreshes it.
 */
package com.dalveren.app.ui.actionbox2.activity

import android.os.Bundle
import com.beeasy.renreren.R
import com.google.android.play.core.splitinstall.j0
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.react.ReactManager
import com.dalveren.app.react.dagger2.ReactAppComponent
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.actionbox2.view.ActionBoxLayout
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.home.HomeComponent
import com.dalveren.app.util.ComponentProvider
import java.util.Objects

class BuyerNotificationActivity : BaseActivity(), ComponentProvider {

    @JvmField
    var contentView: ActionBoxLayout? = null

    @JvmField
    var component: HomeComponent? = null

    override fun injectComponent(
        component: AppUserComponent,
    ) {
        val appComponent: ReactAppComponent = ReactManager.getInstance().appComponent
        // Throws NullPointerException here if ReactManager has no app component yet, before
        // HomeComponent is built.
        Objects.requireNonNull(appComponent)
        this.component = HomeComponent(ActivityModule(this), j0(), appComponent)

        this.component?.injectBuyerNotificationActivity(this)
    }

    override fun getComponent(): Any? {
        return component
    }

    /**
     * Swipe-back is disabled for this page.
     */
    override fun canSwipeBack(): Boolean {
        return false
    }

    override fun getPageType(): String {
        return "shopee_pay_notification"
    }

    override fun initPage(savedInstanceState: Bundle?) {
        // Null when the intent has no such extra; the layout receives it unchanged.
        val refer = intent.getStringExtra("from_source_tag")
        contentView = ActionBoxLayout(this, refer).also {
            // The layout is built in code rather than inflated from XML, so onFinishInflate is
            // called by hand to run its setup.
            it.onFinishInflate()
        }

        setPageContent(contentView)
    }

    override fun onSetupActionBar(actionBarConfig: ActionBar.ActionBarConfig) {
        actionBarConfig.apply {
            setMode(1)
            homeIcon = R.drawable.arrow_left
            homeIconType = 0
            titleResId = R.string.sp_notifications
        }
    }

    override fun onStart() {
        super.onStart()
        // The ?. calls here and in onStop skip the work if initPage has not yet created the
        // layout.
        contentView?.loadData()
    }

    override fun onStop() {
        super.onStop()
        contentView?.refreshContent()
    }
}
