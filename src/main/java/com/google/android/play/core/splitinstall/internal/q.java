package com.google.android.play.core.splitinstall.internal;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.livechat.chatcommon.interfaces.nav.NavParams;
import com.dalveren.livechat.chatcommon.interfaces.nav.NavigationProvider;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.NavigationUtils;

/**
 * The live chat's navigation on the app's navigator: an activity class opens that activity, a
 * chat URL opens in the web page, else the route (or the page name) is opened as a route path;
 * extras go along as the page's data. Also the job queue's injector: the app's jobs take nothing injected.
 */
public final class q implements NavigationProvider, com.path.android.jobqueue.di.DependencyInjector {
    @Override
    public void navigate(Activity context, NavParams params, JsonObject extras) {
        JsonObject data = extras != null ? extras : new JsonObject();
        NavigationPath path;
        if (params.activityClass != null) {
            path = NavigationUtils.pathOf(params.activityClass);
        } else if (!TextUtils.isEmpty(params.chatUrl)) {
            data.addProperty("url", params.chatUrl);
            path = NavigationUtils.fromUrl(params.chatUrl);
        } else {
            path = NavigationUtils.fromUrl(params.route != null ? params.route : params.page);
        }
        ShopeeApplication.getInstance().dataComponent.navigator().navigate(context, path, data);
    }

    @Override
    public void inject(com.path.android.jobqueue.BaseJob job) {
    }
}
