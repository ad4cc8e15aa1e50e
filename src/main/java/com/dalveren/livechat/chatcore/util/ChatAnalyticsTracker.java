/*
 * Lazily creates one shared tracker that turns chat analytics into events. A bubble impression
 * wraps the session id and status in a single-element viewed_objects array. Every event, with its
 * key and data, is handed to an UploadEventTask run through Bolts Task.callInBackground, so
 * callers never wait on the upload. That task reads the cacheStore field for per-event settings.
 */
package com.dalveren.livechat.chatcore.util;

import bolts.Task;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.app.errorhandler.ChatbotEventStore;

public final class ChatAnalyticsTracker {
    public static volatile ChatAnalyticsTracker instance;
    public ChatbotEventStore cacheStore;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see only a fully
     * built instance, and the second check inside the lock stops two threads that both saw null
     * from each creating one.
     */
    public static ChatAnalyticsTracker getInstance() {
        if (instance == null) {
            synchronized (ChatAnalyticsTracker.class) {
                if (instance == null) {
                    instance = new ChatAnalyticsTracker();
                }
            }
        }
        return instance;
    }

    /** Tracks the bubble shown in a new status ([trackBubbleImpression]). */
    public final void trackStatus(String sessionId, String status) {
        trackBubbleImpression(sessionId, status);
    }

    public final void trackBubbleImpression(String sessionId, String status) {
        JsonObject viewedObject = new JsonObject();
        viewedObject.addProperty("live_chat_session_id", sessionId);
        viewedObject.addProperty("status", status);
        JsonArray viewedObjects = new JsonArray();
        viewedObjects.add(viewedObject);
        JsonObject data = new JsonObject();
        data.add("viewed_objects", viewedObjects);
        trackEvent("shopee_assistant_floating_bubble_impression", data);
    }

    /**
     * str is the event key UploadEventTask looks up in the stored config; data goes into the event
     * unchanged.
     */
    public final void trackEvent(String str, JsonObject data) {
        Task.callInBackground(new UploadEventTask(this, str, data));
    }
}
