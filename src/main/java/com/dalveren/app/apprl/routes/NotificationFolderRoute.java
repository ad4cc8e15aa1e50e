/*
 * Resolves a notification folder from the payload and returns that folder's own activity intent.
 * An integer "actionCate" is looked up with findByType and takes precedence over a string "type"
 * looked up with findByKey. A missing field, an unknown value or any exception yields null, and
 * exceptions are logged.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.HookedIntentRoute;
import com.dalveren.app.ui.actionbox2.notifolder.BuyerNotifolderUtils;
import com.dalveren.app.ui.actionbox2.notifolder.NotifFolder;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.PathRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;

public final class NotificationFolderRoute extends HookedIntentRoute {
    @Override
    public final RouteMatcher getPath() {
        return new PathRouteMatcher("NOTIFICATION_FOLDER");
    }

    @Override
    public final Class getTargetClass() {
        return null;
    }

    @Override
    public final Intent createIntent(Activity activity, Route from, JsonObject data, boolean mobileContext) {
        try {
            Intent intent = null;
            Integer actionCate;
            JsonElement el;
            // A non-integer "actionCate" makes getAsInt throw, which ends up logged in the catch.
            if (data != null && (el = data.get("actionCate")) != null) {
                actionCate = Integer.valueOf(el.getAsInt());
            } else {
                actionCate = null;
            }
            // Once "actionCate" is present, "type" is never consulted:
            // {"actionCate":99,"type":"x"} with no folder of type 99 returns null.
            if (actionCate != null) {
                int actionCateValue = actionCate;
                BuyerNotifolderUtils utils = BuyerNotifolderUtils.INSTANCE;
                NotifFolder folder = BuyerNotifolderUtils.findByType(actionCateValue);
                // The local intent is still null here, so a folder that is not found yields null.
                return folder != null ? folder.createActivityIntent(activity) : intent;
            }
            if (data != null) {
                JsonElement el2 = data.get("type");
                if (el2 != null) {
                    String type = el2.getAsString();
                    if (type != null) {
                        BuyerNotifolderUtils utils = BuyerNotifolderUtils.INSTANCE;
                        NotifFolder folder = BuyerNotifolderUtils.findByKey(type);
                        return folder != null ? folder.createActivityIntent(activity) : intent;
                    }
                }
            }
        } catch (Exception e) {
            // The error is logged and control falls through to the null return.
            AppLogger.logException(e);
        }
        return null;
    }
}
