package com.dalveren.app.domain.interactor;

import com.google.gson.JsonObject;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;

/**
 * Logs the answers of the rating prompt in the notification list: 1 "yes", 2 "not really", 3 the
 * follow-up button (rate now, or give feedback).
 */
public final class RatingTracker {

    public void track(int answer, boolean enabled) {
        if (!enabled) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("answer", answer);
        UserActionV3.Companion.create(new TrackingEvent(Info.Companion.click(Info.InfoBuilder.Companion.builder()
                .withTargetType("rating_prompt").withPageSection("action_list").withPageType("notification"), data))).log();
    }
}
