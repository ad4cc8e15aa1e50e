/*
 * Builds and sends one analytics event in the background. Per-event settings (operation, page
 * section, page type and target type) are looked up by event key in the tracker's stored JSON
 * config. They fill an EventInfo along with the caller's data and a usage id. That info is wrapped
 * in a "v3" "android" event stamped with the current time and sent through the routed
 * ChatEventInterface.
 */
package com.dalveren.livechat.chatcore.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalveren.app.errorhandler.ChatbotEventStore;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.livechat.chatcommon.interfaces.ChatEventInterface;
import com.dalveren.livechat.chatcommon.proto.EventProto;
import com.dalveren.livechat.chatcore.entity.UpLoadEventEntity;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class UploadEventTask implements Callable {
    public final ChatAnalyticsTracker cacheStore;
    public final JsonObject extraData;
    public final String eventKey;
    public final int source;

    @Override
    public final Object call() {
        ChatbotEventStore store = this.cacheStore.cacheStore;
        UpLoadEventEntity entityByEventKey;
        // the stored config is a JSON object keyed by event name
        if (!TextUtils.isEmpty(this.eventKey) && !TextUtils.isEmpty((String) store.data)) {
            try {
                entityByEventKey = new Gson().fromJson(new JSONObject((String) store.data).getJSONObject(this.eventKey).toString(), UpLoadEventEntity.class);
            } catch (Exception e) {
                entityByEventKey = null;
            }
        } else {
            entityByEventKey = null;
        }
        if (entityByEventKey == null) {
            // With a blank entity the four settings take whatever a new UpLoadEventEntity returns
            // for them.
            entityByEventKey = new UpLoadEventEntity();
        }
        EventProto.EventInfo.EventInfoBuilder infoBuilder = new EventProto.EventInfo.EventInfoBuilder();
        infoBuilder.operation = entityByEventKey.getOperation();
        infoBuilder.data = this.extraData;
        infoBuilder.pageSection = entityByEventKey.getPage_section();
        infoBuilder.pageType = entityByEventKey.getPage_type();
        infoBuilder.targetType = entityByEventKey.getTarget_type();
        // source is 0 from the only constructor, so every event carries usage id 0.
        infoBuilder.usageId = this.source;
        EventProto.EventInfo eventInfo = new EventProto.EventInfo(infoBuilder);
        EventProto.EventBuilder eventBuilder = new EventProto.EventBuilder();
        eventBuilder.info = eventInfo;
        eventBuilder.version = "v3";
        eventBuilder.platform = "android";
        // The time is taken when the background task runs, which can be later than the trackEvent
        // call.
        eventBuilder.timestamp = System.currentTimeMillis();
        EventProto event = new EventProto(eventBuilder);
        ServiceRouter.INSTANCE.get(ChatEventInterface.class).send(event);
        return null;
    }

    public UploadEventTask(ChatAnalyticsTracker chatAnalyticsTracker, String str, JsonObject data) {
        this.cacheStore = chatAnalyticsTracker;
        this.eventKey = str;
        this.extraData = data;
        this.source = 0;
    }
}
