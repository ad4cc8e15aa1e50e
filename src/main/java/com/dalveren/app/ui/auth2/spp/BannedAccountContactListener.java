/*
 * Handles the contact button of the banned-account dialog. It logs a click event that carries the
 * current page's URL, dismisses the dialog, and then opens a fixed help URL through the
 * application's navigator.
 */
package com.dalveren.app.ui.auth2.spp;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.trackingv3.TrackingHelper;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.navigator.NavigationUtils;
import com.dalveren.navigator.Navigator;

import kotlin.Unit;

public final class BannedAccountContactListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public BannedAccountContactListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int v) {
        final Activity activity = this.activity;
        JsonObject td = new JsonObject();
        String page_url;
        // Pages built on BaseActivity2 report their own page URL, and any other activity falls
        // back to its fully qualified class name, so the tracking payload always has a page_url
        // value.
        if (activity instanceof BaseActivity2) {
            page_url = ((BaseActivity2) activity).getPageUrl();
        } else {
            page_url = activity.getClass().getName();
        }
        td.addProperty("page_url", page_url);
        Unit unit = Unit.INSTANCE;
        TrackingHelper.trackClick("account_banned_popup", "contact_customer_service", td);
        dialog.dismiss();
        Navigator navigator = ShopeeApplication.getInstance().appComponent.navigator();
        navigator.navigate(activity, NavigationUtils.fromUrl("https://help.marketplace.example/portal/webform/WEBFORM_ID"));
    }
}
