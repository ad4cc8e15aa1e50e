/*
 * Sends the "ACTION_BOX" path to the action box activity, copying an optional integer "actionType"
 * and an optional string "pageId" from the payload into intent extras. With neither field, or when
 * reading them fails, no intent is produced.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.HookedIntentRoute;
import com.dalveren.app.ui.actionbox.ActionBoxActivity_;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.PathRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;

import org.jetbrains.annotations.NotNull;

public final class ActionBoxRoute extends HookedIntentRoute {
    @Override
    public final RouteMatcher getPath() {
        return new PathRouteMatcher("ACTION_BOX");
    }

    @Override
    public final Intent createIntent(Activity activity, Route from, JsonObject data, boolean mobileContext) {
        Number actionType;
        JsonElement el;
        try {
            // A non-integer "actionType" makes getAsInt throw, and the catch below turns that into
            // a null intent.
            if (data != null && (el = data.get("actionType")) != null) {
                actionType = Integer.valueOf(el.getAsInt());
            } else {
                actionType = null;
            }
            JsonElement el2 = data != null ? data.get("pageId") : null;
            String pageId = el2 != null ? el2.getAsString() : null;
            // Either field alone is enough: {"pageId":"x"} yields an intent carrying only the
            // pageId extra, while {} yields null.
            if (actionType == null && pageId == null) {
                return null;
            }
            int defaultActionType = ActionBoxActivity_.DEFAULT_ACTION_TYPE;
            Intent intent = new Intent(activity, ActionBoxActivity_.class);
            if (actionType != null) {
                intent.putExtra("actionType", actionType.intValue());
            }
            if (pageId != null) {
                intent.putExtra("pageId", pageId);
            }
            return intent;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    @NotNull
    public final Class<ActionBoxActivity_> getTargetClass() {
        return ActionBoxActivity_.class;
    }
}
