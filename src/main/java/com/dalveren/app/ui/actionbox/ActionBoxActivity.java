/*
 * Hosts the notification center page for one folder, selected by actionType, which defaults to 51
 * and may be replaced from intent extras before creation. Dependency injection builds a
 * HomeComponent, and child views reach it through getComponent(). initPage records the page tab,
 * builds the ActionBoxContentView and installs it as the page content. After that, onStart asks it
 * to load data and onStop asks it to refresh. The action bar title comes from the folder matching
 * actionType, and view and leave events are tracked with the page source and the time spent on the
 * page.
 */
package com.dalveren.app.ui.actionbox;

import android.os.Bundle;
import android.os.SystemClock;

import com.beeasy.renreren.R;
import com.google.android.play.core.splitinstall.j0;
import com.google.gson.JsonObject;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.tracking.trackingv3.TrackingHelper;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbox2.ActionBoxContentView;
import com.dalveren.app.ui.actionbox2.notifolder.BuyerNotifolderUtils;
import com.dalveren.app.ui.actionbox2.notifolder.NotifFolder;
import com.dalveren.app.ui.actionbox2.track.NotiBadgeTracker;
import com.dalveren.app.ui.base.BaseActivity;
import com.dalveren.app.ui.home.HomeComponent;
import com.dalveren.app.util.ComponentProvider;

import java.util.Objects;

public class ActionBoxActivity extends BaseActivity implements ComponentProvider {
    public HomeComponent presenter;

    public ActionBoxContentView contentView;

    /**
     * Folder type for this page. It picks the action bar title, the tracked page tab, the page
     * title and the content view's folder.
     */
    public int actionType = 51;

    /**
     * Page titles keyed by actionType; getPageTitle turns a missing entry into an empty string.
     */
    public final ActionTitleMap titles = new ActionTitleMap();

    /**
     * Set when the instance is constructed, so the duration in trackLeavePage counts from then and
     * not from onStart.
     */
    public long startTime = SystemClock.elapsedRealtime();

    @Override
    public final void injectComponent(AppUserComponent appUserComponent) {
        ReactAppComponent reactAppComponent = ReactManager.getInstance().appComponent;
        // Throws NullPointerException when the React app component is not yet available, so
        // injection fails early instead of passing null into HomeComponent.
        Objects.requireNonNull(reactAppComponent);
        presenter = new HomeComponent(new ActivityModule(this), new j0(), reactAppComponent);
        // The same component is returned by getComponent, which is how views built with this
        // activity as context find it through ComponentProvider.
        presenter.injectActionBoxActivity(this);
    }

    @Override
    public final Object getComponent() {
        return presenter;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // contentView stays null until initPage has run, so this guard skips loading if onStart
        // comes first.
        if (contentView != null) {
            contentView.loadData();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (contentView != null) {
            contentView.refreshContent();
        }
    }

    @Override
    public final void onSetupActionBar(final ActionBar.ActionBarConfig actionBarConfig) {
        // Falls back to the generic notifications title when no folder matches actionType.
        NotifFolder unifiedFolder = BuyerNotifolderUtils.findByType(actionType);
        int titleResId = R.string.sp_notifications;
        if (unifiedFolder != null) {
            titleResId = unifiedFolder.getTitleResId();
        }
        actionBarConfig.setMode(1);
        actionBarConfig.homeIcon = R.drawable.arrow_left;
        actionBarConfig.homeIconType = 0;
        actionBarConfig.titleResId = titleResId;
    }

    @Override
    public final String getPageTitle() {
        String title = titles.get(actionType);
        return title == null ? "" : title;
    }

    @Override
    public final boolean isHomeEnabled() {
        return false;
    }

    @Override
    public final void initPage(Bundle savedInstanceState) {
        // Maps 1 to the promotion tab and 51 to the main tab; any other type is reported as
        // unknown.
        String currentPageTab = "notification_unknown";
        if (actionType == 1) {
            currentPageTab = "notification_promotion";
        } else if (actionType == 51) {
            currentPageTab = "notification_main";
        }
        FlowTracker.INSTANCE.recordNotificationPage(currentPageTab);

        ActionBoxContentView view = new ActionBoxContentView(this, actionType);
        // Called by hand because the view is constructed directly in code rather than through a
        // layout inflater.
        view.onFinishInflate();
        contentView = view;

        setPageContent(view);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void trackLeavePage() {
        // elapsedRealtime is in milliseconds and keeps counting during deep sleep, so a page
        // opened at 10000 and left at 25000 reports a duration of 15000.
        long durationTime = SystemClock.elapsedRealtime() - startTime;
        JsonObject data = new JsonObject();
        data.addProperty("duration", durationTime);
        data.addProperty("from_source", NotiBadgeTracker.lastSource);
        Info.InfoBuilder builder = Info.InfoBuilder.builder()
                .withPageType(ActionBoxPageType.NOTIFICATION_CENTER)
                .withData(data);
        TrackingHelper.trackAction(builder, "action_leave_page");
    }

    @Override
    public final void trackView() {
        JsonObject data = new JsonObject();
        data.addProperty("from_source", NotiBadgeTracker.lastSource);
        Info.InfoBuilder builder = Info.InfoBuilder.builder()
                .withPageType(ActionBoxPageType.NOTIFICATION_CENTER)
                .withData(data);
        TrackingHelper.trackAction(builder, "view");
    }

}
