package com.dalveren.livechat.chatcore;

import android.app.Activity;

import com.dalveren.livechat.chatcore.util.LifecycleMonitor;

import java.lang.ref.WeakReference;

/**
 * Follows the activity on top for the chat core: a resumed activity becomes the top one and the
 * bubble's activity, and an in-activity bubble moves into it.
 */
public final class ChatCoreCallback implements LifecycleMonitor.ActivityLifecycleListener {
    public final ChatCore core;

    public ChatCoreCallback(ChatCore core) {
        this.core = core;
    }

    @Override
    public void onResumed(Activity activity) {
        ChatBubbleHost.setTopActivity(activity);
        ChatBubbleHost holder = core.bubbleHolder;
        if (holder == null) {
            return;
        }
        holder.activityRef = new WeakReference<>(activity);
        if (holder.activityWindow != null && holder.currentWindow == holder.activityWindow) {
            holder.activityWindow.attach(activity);
        }
    }

    @Override
    public void onPaused(Activity activity) {
    }
}
