/*
 * Builds an intent for the simple web page activity from the payload's "url" and optional "title".
 * The title is wrapped in a NavbarMessage and serialized with WebRegister.converter into the
 * "navbar" extra. The work is wrapped in a Kotlin Result-style pattern: result holds either the
 * intent or a failure, and a failure becomes null.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebPageActivity_;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.NavbarMessage;
import com.dalveren.navigator.routing.BaseRoute;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.PathRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class SimpleWebPageRoute extends BaseRoute {
    @Override
    public final RouteMatcher getPath() {
        return new PathRouteMatcher("SIMPLE_WEB_PAGE");
    }

    @Override
    public final Class getTargetClass() {
        return null;
    }

    @Override
    public final Intent createIntent(Activity activity, Route from, JsonObject data, boolean mobileContext) {
        Object result;
        String title;
        try {
            Result.Companion companion = Result.Companion;
            // A missing payload or "url" returns null right away, before any intent exists.
            if (data == null) {
                return null;
            }
            JsonElement el2 = data.get("url");
            if (el2 == null) {
                return null;
            }
            String url = el2.getAsString();
            if (url == null) {
                return null;
            }
            JsonElement el3 = data.get("title");
            // A missing or null title becomes an empty navbar title.
            if (el3 == null || (title = el3.getAsString()) == null) {
                title = "";
            }
            int i = SimpleWebPageActivity_.INIT_TRIGGER;

            Intent intent = new Intent(activity, SimpleWebPageActivity_.class);
            // result already holds the intent, but any later throw replaces it with a failure, so
            // a half-filled intent is never returned.
            result = intent;
            intent.putExtra("url", url);
            Gson converter = WebRegister.converter;
            NavbarMessage navbarMessage = new NavbarMessage();
            navbarMessage.setTitle(title);
            Unit unit = Unit.INSTANCE;
            intent.putExtra("navbar", converter.toJson(navbarMessage));
        } catch (Throwable e) {
            Result.Companion companion2 = Result.Companion;
            result = ResultKt.createFailure(e);
        }
        // For example, a "url" given as a JSON array makes getAsString throw, the failure is
        // recorded, and null is returned.
        return (Intent) (!(result instanceof Result.Failure) ? result : null);
    }
}
