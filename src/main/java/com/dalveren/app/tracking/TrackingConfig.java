package com.dalveren.app.tracking;

import com.google.gson.JsonObject;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import org.jetbrains.annotations.NotNull;

/**
 * Tracking switches of the signed-in user, read from the server settings when the user's
 * component is built: event tracking follows bi_enabled, performance tracking is on while its
 * sample rate is above 0. The device store gives the fingerprint sent with tracked events.
 */
public final class TrackingConfig {
    @NotNull
    public final SettingConfigStore settingConfigStore;

    public final UserInfo userInfo;

    @NotNull
    public final DataStore deviceStore;

    public final boolean enabled;

    public final boolean performanceEnabled;

    public TrackingConfig(@NotNull SettingConfigStore settingConfigStore, UserInfo userInfo,
            @NotNull DataStore deviceStore) {
        this.settingConfigStore = settingConfigStore;
        this.userInfo = userInfo;
        this.deviceStore = deviceStore;
        this.enabled = settingConfigStore.biEnabled();
        this.performanceEnabled = settingConfigStore.getTrackingAppPerfSampleRate() > 0;
    }

    /** A click on a notification of the action box; nothing is logged while tracking is off. */
    public final void trackClick(long actionId) {
        JsonObject data = new JsonObject();
        data.addProperty("action_id", actionId);
        logActionClick(data);
    }

    /** The same click with the notification's type, category, unread state and list position. */
    public final void trackClickDetails(long actionId, int actionType, int actionCategory, boolean unread, int position) {
        JsonObject data = new JsonObject();
        data.addProperty("action_id", actionId);
        data.addProperty("action_type", actionType);
        data.addProperty("action_cate", actionCategory);
        data.addProperty("is_unread", unread);
        data.addProperty("location", position);
        logActionClick(data);
    }

    /** A page opened by a redirect route (the route's view); nothing is logged while tracking is off. */
    public final void track() {
        if (!enabled) {
            return;
        }
        UserActionV3.Companion.create(new TrackingEvent(Info.Companion.view(Info.InfoBuilder.Companion.builder()
                .withPageType("redirect"), null))).log();
    }

    private void logActionClick(JsonObject data) {
        if (!enabled) {
            return;
        }
        UserActionV3.Companion.create(new TrackingEvent(Info.Companion.click(Info.InfoBuilder.Companion.builder()
                .withTargetType("action_item").withPageSection("action_list").withPageType("notification"), data))).log();
    }
}
