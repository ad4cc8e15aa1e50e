/*
 * Sends events to Firebase Analytics. logEvent turns the parameter map into a Gson JSON tree and
 * then, through jsonToBundle, into a Bundle. It logs the Bundle at once if Firebase setup has
 * finished and queues it otherwise. When conversion throws, the error is logged and the event
 * still goes out with whatever entries were copied. getExcludedEvents lists the names a dispatcher
 * must not send here.
 */
package com.dalveren.app.tracking;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.firebase.FirebaseHelper;
import com.dalveren.app.util.firebase.LogEventAction;
import com.dalveren.app.web.WebRegister;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import kotlin.collections.SetsKt;

public final class FirebaseTracker implements EventTracker {

    @Override
    public final void logEvent(String name, Map<String, ?> params) {
        final Bundle properties = new Bundle();
        try {
            // With null params the event is logged with an empty Bundle.
            if (params != null) {
                // Gson serializes the map first, so nested maps become JSON objects and lists
                // become arrays before conversion.
                jsonToBundle(properties, WebRegister.GSON.toJsonTree(params).getAsJsonObject());
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        // Checked on each call, so events logged before setup finishes wait in the queued action
        // and later ones go straight to Firebase.
        if (FirebaseHelper.isFinished()) {
            FirebaseAnalytics.getInstance(ShopeeApplication.getInstance()).logEvent(name, properties);
        } else {
            // Firebase is not ready yet; log once it has finished initializing
            FirebaseHelper.whenFinished(new LogEventAction(name, properties));
        }
    }

    /**
     * Copies json into bundle key by key and returns the same bundle. Object values recurse into a
     * child Bundle. Elements that are not objects, arrays or primitives are skipped.
     */
    public final Bundle jsonToBundle(final Bundle bundle, final JsonObject json) {
        for (final Map.Entry<String, JsonElement> entry : json.entrySet()) {
            final String key = entry.getKey();
            // Looks the value up again by key; it is the same element as entry.getValue().
            final JsonElement element = json.get(key);
            // JSON null values match none of the branches, so their keys are left out of the
            // bundle.
            if (element instanceof JsonObject) {
                final Bundle subBundle = new Bundle();
                jsonToBundle(subBundle, element.getAsJsonObject());
                bundle.putBundle(key, subBundle);
            } else if (element instanceof JsonArray) {
                ArrayList<Bundle> subBundleList = new ArrayList<>();
                // Each element becomes one Bundle, and elements that are not objects stay empty. The
                // list keeps its length but loses plain values.
                for (JsonElement subElement : element.getAsJsonArray()) {
                    final Bundle subBundle = new Bundle();
                    if (subElement instanceof JsonObject) {
                        jsonToBundle(subBundle, subElement.getAsJsonObject());
                    }
                    subBundleList.add(subBundle);
                }
                bundle.putParcelableArrayList(key, subBundleList);
            } else if (element instanceof JsonPrimitive) {
                try {
                    final JsonPrimitive primitive = element.getAsJsonPrimitive();
                    if (primitive.isString()) {
                        bundle.putString(key, primitive.getAsString());
                    } else if (primitive.isBoolean()) {
                        bundle.putBoolean(key, primitive.getAsBoolean());
                    } else if (primitive.isNumber()) {
                        // Numbers go through their text form. For example, 42 parses as a long and
                        // is stored as 42L, while 3.5, 1000.0 or 9223372036854775808 fail
                        // Long.parseLong and are stored as doubles.
                        String stringValue = primitive.getAsNumber().toString();
                        try {
                            bundle.putLong(key, Long.parseLong(stringValue));
                        } catch (NumberFormatException e) {
                            bundle.putDouble(key, Double.parseDouble(stringValue));
                        }
                    }
                } catch (Throwable throwable) {
                    // A failure on one primitive is reported and that key is skipped; the loop
                    // goes on with the next key.
                    LuBanMgr.getNonFatalTracker().reportException(throwable);
                }
            }
        }
        // Returns the bundle passed in, now filled; nested objects and array elements get their
        // own new Bundles.
        return bundle;
    }

    @Override
    @NonNull
    public final Set<String> getExcludedEvents() {
        // Builds a new set on every call. The dispatcher never sends events with these names here,
        // and matching is case-sensitive, which is why both Share and share appear.
        return SetsKt.setOf("OrderPlaced", "ProductView", "AND_TMS_EVENT_SUCCESSFUL", "AND_ADS_EVENT_SUCCESSFUL", "AppOpened", "ViewListing", "Search", "client_stats_server_return_error", "scroll", "bt_app_memory_warning", "rn_bundle_background_update_by_bg_fetch", "app_update", "view_search_results", "remove_from_cart", "app_exception", "os_update", "wk_web_view_process_terminate", "dynamicFeatureDownloadFailure", "app_clear_data", "shopeepay_biometric_settings_setup", "video_progress", "video_start", "AND_ADS_FETCH_COOKIE_FAILED", "OPPO_PRE_INSTALL", "Share", "share", "ProductComment");
    }
}
