/*
 * Handles taps on the bubble's close icon. For a cached session whose status is 50 it hides the
 * entry and resets the session at once. For any other status it opens ProxyActivity with
 * destination 2, which shows a close-confirmation dialog, and marks the presenter ready. A
 * close-click analytics event follows whenever an entry exists. With no entry the session is only
 * reset. As in the click listener, the bubble's callback must be the ChatCore instance or the cast
 * throws.
 */
package com.dalveren.livechat.chatcore.view;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.livechat.chatcore.ChatCore;
import com.dalveren.livechat.chatcore.entity.ChatLocalCacheEntity;
import com.dalveren.livechat.chatcore.presenter.ChatBotPresenter;
import com.dalveren.livechat.chatcore.util.ChatAnalyticsTracker;

import java.util.Objects;

public final class BubbleCloseListener implements View.OnClickListener {
    public final ChatBotBubbleView bubble;

    public BubbleCloseListener(ChatBotBubbleView chatBotBubbleView) {
        this.bubble = chatBotBubbleView;
    }

    @Override
    public final void onClick(View v) {
        ChatBotBubbleView.ChatBotCallback chatBotCallback = this.bubble.callback;
        if (chatBotCallback != null) {
            ChatCore chatCore = (ChatCore) chatBotCallback;
            ChatBotPresenter chatBotPresenter = chatCore.chatBotPresenter;
            if (chatBotPresenter != null) {
                ChatLocalCacheEntity entity = chatBotPresenter.getCachedEntity(chatBotPresenter.sessionKey);
                if (entity != null) {
                    // Status 50 skips the dialog entirely. ProxyActivity's end-chat path sets this
                    // same status after ending a chat, so a later close tap lands here.
                    if (entity.getStatus() == 50) {
                        entity.setShow(false);
                        chatBotPresenter.resetSession();
                    } else {
                        ChatBotBubbleView chatBotBubbleView = chatBotPresenter.chatHost.chatView;
                        if (chatBotBubbleView != null) {
                            String dialogSessionId = entity.getSessionId();
                            String dialogStatus = chatBotPresenter.statusLabels.get(entity.getStatus());
                            Intent intent = new Intent(chatBotBubbleView.getContext(), ProxyActivity.class);
                            intent.putExtra("KEY_JUMP_DES", 2);
                            intent.putExtra("KEY_DIALOG_SESSION_ID", dialogSessionId);
                            intent.putExtra("KEY_DIALOG_STATUS", dialogStatus);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            // ready is set before the launch. The dialog's end-chat path in
                            // ProxyActivity sets it back to false.
                            chatBotPresenter.ready = true;
                            chatBotBubbleView.getContext().startActivity(intent);
                            Objects.toString(chatBotPresenter.chatHost);
                        }
                    }

                    // Logged after either branch. The status label is read from the same entry, so
                    // it reflects the status at the time of the tap.
                    ChatAnalyticsTracker tracker = ChatAnalyticsTracker.getInstance();
                    String sessionId = entity.getSessionId();
                    String status = chatBotPresenter.statusLabels.get(entity.getStatus());
                    Objects.requireNonNull(tracker);
                    JsonObject params = new JsonObject();
                    params.addProperty("live_chat_session_id", sessionId);
                    params.addProperty("status", status);
                    tracker.trackEvent("shopee_assistant_floating_bubble_close_click", params);
                } else {
                    chatBotPresenter.resetSession();
                }
                chatBotPresenter.sendTraceLog("Bubble close clicked");
            }
        }
    }
}
