/*
 * A bottom-sheet content layout that wires its own presenter and navigator from the application
 * component when it is constructed. It uses the activity the tracker reports as current at that
 * moment. This works only if that activity is a BaseActivity; otherwise both fields stay unset. On
 * detach it unregisters the presenter's event handler, dismisses any sheet it sits in and clears
 * its span formatter.
 */
package com.dalveren.app.ui.cookie

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalveren.app.activity.ActionBarProvider
import com.dalveren.app.activity.ActivityFactory
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.activity.CounterProvider
import com.dalveren.app.activity.DialogPermissionsProvider
import com.dalveren.app.activity.ActivityComponentImpl
import com.dalveren.app.activity.NetworkProvider
import com.dalveren.app.activity.PermissionsPresenterProvider
import com.dalveren.app.activity.ShadowContainerFactory
import com.dalveren.app.activity.TrackingProvider
import com.dalveren.app.activity.UtilProvider
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.cookie.GetCookiePrefsInteractor
import com.dalveren.app.domain.interactor.cookie.SetCookiePrefsInteractor
import com.dalveren.app.ui.auth2.signup2.ClickHandler
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.util.ClickableSpanFormatter
import com.dalveren.app.util.Navigator
import com.dalveren.addon.permissions.impl.PermissionManager
import com.dalveren.app.data.store.PermissionRequestStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.SettingStore
import dagger.internal.DoubleCheck
import javax.inject.Provider
import java.util.Objects

@Suppress("UNCHECKED_CAST")
open class CookieBottomSheetView(context: Context) : LinearLayout(context) {
    /**
     * Set only in init when the current activity is a BaseActivity; reading it otherwise throws,
     * which is why detach checks isInitialized first.
     */
    lateinit var presenter: CookiePresenter

    lateinit var navigator: Navigator

    /**
     * Assigned by whoever shows this view in a dialog; it stays null until then, so
     * dismissBottomSheet does nothing before that.
     */
    var bottomSheet: BottomSheetDialog? = null

    /**
     * Built around a ClickHandler that receives this view, and cleared in onDetachedFromWindow.
     */
    @JvmField
    val lifecycle = ClickableSpanFormatter(ClickHandler(this, 1))

    init {
        // Fills the parent in both directions and stacks children vertically.
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        orientation = VERTICAL

        // The activity comes from the application's activity tracker, not from the context
        // argument, so the view binds to whichever activity is current when it is constructed.
        val activity = ShopeeApplication.getInstance().dataComponent!!.activityTracker().currentActivity
        if (activity is BaseActivity) {
            // Builds the activity-scoped dependencies by hand and injects presenter and navigator
            val appComponent = ShopeeApplication.getInstance().appComponent
            Objects.requireNonNull(appComponent)
            val activityModule = ActivityModule(activity)
            DoubleCheck.provider(ActivityFactory.forActivity(activityModule))
            // DoubleCheck memoises its result, so both get calls below return the same instance,
            // and the presenter and the navigator field share one object.
            val navigatorProvider = DoubleCheck.provider(NetworkProvider.of(activityModule))
            DoubleCheck.provider(
                DialogPermissionsProvider(
                    activityModule,
                    ActivityComponentImpl.UserDataProvider(appComponent!!) as Provider<SettingStore>,
                    ActivityComponentImpl.CommonDataProvider(appComponent) as Provider<PermissionRequestStore>,
                    ActivityComponentImpl.PermissionsProvider(appComponent) as Provider<PermissionManager>
                )
            )
            DoubleCheck.provider(ActionBarProvider.of(activityModule))
            DoubleCheck.provider(CounterProvider.of(activityModule))
            DoubleCheck.provider(UtilProvider.of(activityModule))
            DoubleCheck.provider(ShadowContainerFactory.forShadowContainer(activityModule))
            DoubleCheck.provider(TrackingProvider(activityModule, ActivityComponentImpl.SettingsProvider(appComponent) as Provider<SettingConfigStore>))
            val networkDependency = ActivityComponentImpl.NetworkEventBusProvider(appComponent)
            DoubleCheck.provider(PermissionsPresenterProvider.of(activityModule, networkDependency))
            // The get and set interactors each get their own eventBus and reactAppDataStore
            // lookups, null-checked separately, both taken from the same app component.
            val eventBus = appComponent!!.eventBus()
            Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method")
            val bundleInfoBridge = appComponent.reactAppDataStore()
            Objects.requireNonNull(bundleInfoBridge, "Cannot return null from a non-@Nullable component method")
            val getCookiePrefsInteractor = GetCookiePrefsInteractor(eventBus, bundleInfoBridge)
            val setEventBus = appComponent!!.eventBus()
            Objects.requireNonNull(setEventBus, "Cannot return null from a non-@Nullable component method")
            val setBundleInfoBridge = appComponent.reactAppDataStore()
            Objects.requireNonNull(setBundleInfoBridge, "Cannot return null from a non-@Nullable component method")
            val setCookiePrefsInteractor = SetCookiePrefsInteractor(setEventBus, setBundleInfoBridge)
            presenter = CookiePresenter(getCookiePrefsInteractor, setCookiePrefsInteractor, navigatorProvider.get())
            navigator = navigatorProvider.get() as Navigator
        } else {
            // Reached when the current activity is not a BaseActivity; presenter and navigator
            // remain uninitialised.
            dismissBottomSheet()
        }
    }

    override fun onDetachedFromWindow() {
        // The presenter's handler is unregistered first, then the sheet is dismissed and the
        // formatter cleared, and only then does the superclass detach; without the guard, a view
        // built outside a BaseActivity would throw here.
        if (this::presenter.isInitialized) presenter.eventHandler.unregister()
        dismissBottomSheet()
        lifecycle.clear()
        super.onDetachedFromWindow()
    }

    fun dismissBottomSheet() {
        // Does nothing while no dialog has been assigned.
        bottomSheet?.dismiss()
    }

    lateinit var scrollView: ScrollView
    lateinit var tvContext: TextView
}
