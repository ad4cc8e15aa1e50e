/*
 * Observer that clears the app badge once: unless the store says it is already cleared, it sets
 * app_badge_count to 0 through a call to the badge content provider and then records that in the
 * store.
 */
package com.dalveren.app.pushnotification;

import common.support.MessageFormatter;

import android.net.Uri;
import android.os.Bundle;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.BadgeCountClearedStore;
import com.dalveren.app.util.provider.ProviderObserver;

public final class BadgeCountWriter implements ProviderObserver {
    @Override
    public final void onResult(Object value) {
        // The value must be a BadgeCountClearedStore; the cast sits outside the try, so any other
        // type throws.
        BadgeCountClearedStore store = (BadgeCountClearedStore) value;
        if (!store.badgeCountCleared.getValue()) {
            try {
                Bundle bundle = new Bundle();
                bundle.putInt("app_badge_count", 0);
                ShopeeApplication.getInstance().getContentResolver().call(
                        Uri.parse("content://com.android.badge/badge"),
                        "setAppBadgeCount",
                        null,
                        bundle);

                // Reached only when the call returns without throwing, so a failed write leaves
                // the flag false and the next result tries again.
                store.badgeCountCleared.setValue(true);
            } catch (Exception e) {
                AppLogger.logMessage(MessageFormatter.concat("Write unread number FAILED!!! e = ", e));
            }
        }
    }
}
