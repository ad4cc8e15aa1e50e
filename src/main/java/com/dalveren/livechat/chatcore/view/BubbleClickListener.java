/*
 * Handles taps on the floating chat bubble: it opens the chat page through ProxyActivity, then, if
 * the core has a presenter, logs a click event, writes trace logs and stops polling. The bubble's
 * callback must be set and must be the ChatCore instance, because it is cast to that type; with no
 * callback the tap does nothing.
 */
package com.dalveren.livechat.chatcore.view;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.livechat.chatcore.ChatCore;
import com.dalveren.livechat.chatcore.entity.ChatLocalCacheEntity;
import com.dalveren.livechat.chatcore.presenter.ChatBotPresenter;
import com.dalveren.livechat.chatcore.util.ChatAnalyticsTracker;
import com.dalveren.livechat.chatcore.util.ChatEnvUtil;

import java.util.Objects;

public final class BubbleClickListener implements View.OnClickListener {
    public final ChatBotBubbleView bubble;

    public BubbleClickListener(ChatBotBubbleView chatBotBubbleView) {
        super();
        this.bubble = chatBotBubbleView;
    }

    @Override
    public final void onClick(View view) {
        ChatBotBubbleView.ChatBotCallback chatBotCallback = this.bubble.callback;
        if (chatBotCallback != null) {
            ChatCore chatCore = (ChatCore) chatBotCallback;

            Intent intent = new Intent();
            intent.setClass(ChatCore.getContext(), ProxyActivity.class);
            intent.setAction(ProxyActivity.class.getName());
            intent.putExtra("KEY_JUMP_DES", 1);
            // Destination 1 makes ProxyActivity open a chat URL. A missing cache entry for the
            // current user sends a null URL, and ProxyActivity then builds a default URL from the
            // environment and app name.
            ChatLocalCacheEntity entity = chatCore.getCacheStore().getEntity(ChatEnvUtil.getCurrentUserId());
            intent.putExtra("KEY_CHAT_APPRL", entity != null ? entity.getChatUrl() : null);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when this context is not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            ChatCore.getContext().startActivity(intent);
            ChatBotPresenter chatBotPresenter = chatCore.chatBotPresenter;
            if (chatBotPresenter != null) {
                // This second lookup uses the presenter's cache by session key, not the per-user
                // cache store used above. Without an entry only the analytics event is skipped;
                // the trace logs and stopPolling still run.
                entity = chatBotPresenter.getCachedEntity(chatBotPresenter.sessionKey);
                if (entity != null) {
                    ChatAnalyticsTracker tracker = ChatAnalyticsTracker.getInstance();
                    String sessionId = entity.getSessionId();
                    String status = chatBotPresenter.statusLabels.get(entity.getStatus());
                    Objects.requireNonNull(tracker);
                    JsonObject params = new JsonObject();
                    params.addProperty("live_chat_session_id", sessionId);
                    params.addProperty("status", status);
                    tracker.trackEvent("shopee_assistant_floating_bubble_click", params);
                }
                chatBotPresenter.sendTraceLog("Floating bubble clicked");
                chatCore.chatBotPresenter.stopPolling();
                chatCore.chatBotPresenter.sendTraceLog("jumped to chat room");
            }
        }
    }
}
