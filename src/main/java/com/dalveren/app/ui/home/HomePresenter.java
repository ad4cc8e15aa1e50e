package com.dalveren.app.ui.home;

import com.google.gson.JsonObject;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.domain.interactor.cookie.CookieInteractor;
import com.dalveren.app.domain.interactor.noti.ActionListView;
import com.dalveren.app.domain.interactor.util.PostLaunchTasksInteractor;
import com.dalveren.app.manager.AccountManager;
import com.dalveren.app.tracking.trackingv3.TrackingHelper;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.util.UiEventBus;

import java.util.HashMap;
import java.util.Map;

import dagger.Lazy;

/**
 * Presenter of the home screen's HomeView2. HomeComponent builds it with the account helper, the
 * post-launch tasks (built on first use), the follow counter, the badge info and the cookie helper
 * the home screen works with.
 */
public final class HomePresenter extends BasePresenter<HomeView2> {
    public final UiEventBus eventBus;
    public final AccountManager accountManager;
    public final Lazy<PostLaunchTasksInteractor> homeInitInteractor;
    public final FollowCounter followCounter;
    public final ActionListView notiBadgeInteractor;
    public final CookieInteractor cookieInteractor;
    /** The home view's navigator, handed over when the view attaches. */
    public com.dalveren.app.util.Navigator navigator;

    /** Whether each tab, by tab key, shows a badge; HomeActivity asks whether any of them does. */
    public final Map<String, Boolean> tabBadges = new HashMap<>();

    public HomePresenter(UiEventBus eventBus, AccountManager accountManager,
            Lazy<PostLaunchTasksInteractor> homeInitInteractor, FollowCounter followCounter,
            ActionListView notiBadgeInteractor, CookieInteractor cookieInteractor) {
        this.eventBus = eventBus;
        this.accountManager = accountManager;
        this.homeInitInteractor = homeInitInteractor;
        this.followCounter = followCounter;
        this.notiBadgeInteractor = notiBadgeInteractor;
        this.cookieInteractor = cookieInteractor;
    }

    /** The home view is up: the app's post-launch tasks start (off the main thread, after the request's delay). */
    @Override
    public void initView() {
        homeInitInteractor.get().start(new PostLaunchTasksInteractor.PostLaunchTasksContextHolder(mView.getContext()));
    }

    /** The attached home view; null until HomeView2 attaches itself. */
    public HomeView2 getView() {
        return mView;
    }

    /** Tracks a click on a bottom bar icon (a tab id, or "scan" for the scanner button). */
    public void trackIconClick(String iconId) {
        JsonObject data = new JsonObject();
        data.addProperty("icon_id", iconId);
        TrackingHelper.trackClick("navigation_tab", "icon", data);
    }
}
