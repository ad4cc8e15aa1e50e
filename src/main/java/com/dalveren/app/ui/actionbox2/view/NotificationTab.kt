/*
 * Notification tab view. The constructor records a start time, gets its fields from the
 * HomeComponent reached by casting the context to ComponentProvider, builds its tabs from
 * ActionBoxTabFactory and attaches the presenter. onShow restarts the timer, clears the tracking
 * params, applies pendingTabIndex and logs a page jump and a "view" event; onHide logs
 * "action_leave_page" with the time shown. The context must be a ComponentProvider whose component
 * is a HomeComponent, or the constructor throws.
 */
package com.dalveren.app.ui.actionbox2.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import com.google.gson.JsonObject
import com.dalveren.app.data.store.NotiStore
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.tracking.trackingv3.BaseTracker
import com.dalveren.app.tracking.trackingv3.PageTracker
import com.dalveren.app.tracking.trackingv3.TrackContext
import com.dalveren.app.tracking.trackingv3.TrackingContextProvider
import com.dalveren.app.tracking.trackingv3.TrackingHelper
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.actionbox2.presenter.NotificationTabPresenter
import com.dalveren.app.ui.base.BaseViewLifecycle
import com.dalveren.app.ui.common.MaterialTabView
import com.dalveren.app.ui.home.HomeComponent
import com.dalveren.app.util.AlbumInfoHolder
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.Navigator
import com.dalveren.plugins.accountfacade.data.model.UserInfo

class NotificationTab : MaterialTabView,
    BaseViewLifecycle, TrackingContextProvider {

    /**
     * This and the other lateinit fields below are filled by HomeComponent.inject in the
     * constructor and must not be read before it runs.
     */
    lateinit var userInfo: UserInfo

    lateinit var biTracker: BaseTracker

    lateinit var actionBar: ActionBar

    lateinit var navigator: Navigator

    lateinit var notificationTabPresenter: NotificationTabPresenter

    lateinit var scope: AlbumInfoHolder

    lateinit var notiPageStore: NotiStore

    /**
     * -1 means no tab is waiting to be selected; onShow applies the index once and then resets
     * it.
     */
    @JvmField
    var pendingTabIndex = -1
    /**
     * Uses elapsedRealtime, which only moves forward, so durations are not affected by changes to
     * the wall clock.
     */
    @JvmField
    var lastResumeTime: Long = 0

    override val trackContext: TrackContext = TrackContext("shopee_pay_notification")

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        lastResumeTime = SystemClock.elapsedRealtime()
        ((context as ComponentProvider).getComponent() as HomeComponent).inject(
            this
        )
        SpLoggerHelper.log("[Noti Tab] Showing one tab")
        setAdapter(ActionBoxTabFactory())
        setupTabs()
        setTabIndicator(null)
        setScrollLock(true)
        setShadowOffset(0)
        // The scope is given the presenter before the presenter is attached to this view.
        scope.onPresenterAttached(notificationTabPresenter)
        notificationTabPresenter.attachView(this)
    }

    override fun onShow() {
        super<MaterialTabView>.onShow()
        lastResumeTime = SystemClock.elapsedRealtime()
        // Clears params so that values from an earlier showing do not carry into this showing's
        // events.
        trackContext.params.clear()
        BaseViewLifecycle.notifyViewChanged(true)
        if (pendingTabIndex > -1) {
            // For example, if pendingTabIndex is 2, tab 2 is selected on this show and the field
            // goes back to -1, so later shows leave the current tab alone.
            selectTab(pendingTabIndex, false)
            pendingTabIndex = -1
        }
        PageTracker.trackPageJump("HomeActivity|notification")
        trackEvent("view", null)
    }

    fun trackEvent(action: String, data: JsonObject?) {
        // The Info carries this view's page type and the data, which may be null, as for the
        // "view" event.
        TrackingHelper.trackAction(
            com.dalveren.app.tracking.trackingv3.model.Info.InfoBuilder.builder()
                .withPageType(trackContext.pageType).withData(data), action
        )
    }

    override fun onHide() {
        super<MaterialTabView>.onHide()
        BaseViewLifecycle.notifyViewChanged(true)
        // For example, shown at 10000 ms and hidden at 13500 ms gives a duration of 3500.
        val duration = SystemClock.elapsedRealtime() - lastResumeTime
        val data = JsonObject()
        data.addProperty("duration", duration)
        trackEvent("action_leave_page", data)
    }
}
