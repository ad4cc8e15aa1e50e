package com.dalveren.app.tracking;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.l;
import com.google.gson.o;
import com.google.gson.JsonObject;
import com.google.gson.u;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.firebase.FirebaseHelper;
import com.dalveren.app.util.firebase.LogEventAction;
import com.dalveren.app.web.WebRegister;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import kotlin.collections.l0;

public final class FirebaseTracker implements EventTracker {

    @Override
    public final void logEvent(String name, Map<String, Object> params) {
        // A null params map sends an empty Bundle. If conversion throws, the exception is logged
        // and the event still goes out with the entries written before the failure.
        final Bundle properties = new Bundle();
        try {
            if (params != null) {
                jsonToBundle(properties, WebRegister.GSON.s(params).i());
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        if (FirebaseHelper.isFinished()) {
            FirebaseAnalytics.getInstance(ShopeeApplication.getInstance()).a.zzx(name, properties);
        } else {
            // Firebase is not ready yet; log once it has finished initializing
            FirebaseHelper.whenFinished(new LogEventAction(name, properties));
        }
    }

    /**
     * Copies json into bundle key by key and returns the same bundle. r values recurse into a
     * child Bundle. Elements that are not r, l or u are skipped.
     */
    public final Bundle jsonToBundle(final Bundle bundle, final JsonObject json) {
        for (final Map.Entry<String, o> entry : json.x()) {
            final String key = entry.getKey();
            final o element = json.t(key);
            if (element instanceof JsonObject) {
                final Bundle subBundle = new Bundle();
                jsonToBundle(subBundle, element.i());
                bundle.putBundle(key, subBundle);
            } else if (element instanceof l) {
                ArrayList<Bundle> subBundleList = new ArrayList<>();
                // Each element becomes one Bundle, and elements that are not r stay empty. The
                // list keeps its length but loses plain values.
                for (o subElement : element.g()) {
                    final Bundle subBundle = new Bundle();
                    if (subElement instanceof JsonObject) {
                        jsonToBundle(subBundle, subElement.i());
                    }
                    subBundleList.add(subBundle);
                }
                bundle.putParcelableArrayList(key, subBundleList);
            } else if (element instanceof u) {
                try {
                    final u primitive = element.j();
                    if (primitive.a instanceof String) {
                        bundle.putString(key, primitive.m());
                    } else if (primitive.a instanceof Boolean) {
                        bundle.putBoolean(key, primitive.b());
                    } else if (primitive.a instanceof Number) {
                        // Whole numbers are stored as long, e.g. 42. Text like 3.5 fails
                        // Long.parseLong and is stored as a double.
                        String stringValue = primitive.l().toString();
                        try {
                            bundle.putLong(key, Long.parseLong(stringValue));
                        } catch (NumberFormatException e) {
                            bundle.putDouble(key, Double.parseDouble(stringValue));
                        }
                    }
                } catch (Throwable throwable) {
                    // Only this key is dropped; the remaining keys are still copied.
                    LuBanMgr.getNonFatalTracker().reportException(throwable);
                }
            }
        }
        return bundle;
    }

    @Override
    @NonNull
    public final Set<String> getExcludedEvents() {
        // TrackerDispatcher never sends these names to Firebase. Both "Share" and "share" are
        // listed.
        return l0.c("OrderPlaced", "ProductView", "AND_TMS_EVENT_SUCCESSFUL", "AND_ADS_EVENT_SUCCESSFUL", "AppOpened", "ViewListing", "Search", "client_stats_server_return_error", "scroll", "bt_app_memory_warning", "rn_bundle_background_update_by_bg_fetch", "app_update", "view_search_results", "remove_from_cart", "app_exception", "os_update", "wk_web_view_process_terminate", "dynamicFeatureDownloadFailure", "app_clear_data", "shopeepay_biometric_settings_setup", "video_progress", "video_start", "AND_ADS_FETCH_COOKIE_FAILED", "OPPO_PRE_INSTALL", "Share", "share", "ProductComment");
    }
}
