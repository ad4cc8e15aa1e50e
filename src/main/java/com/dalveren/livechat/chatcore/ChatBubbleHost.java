package com.dalveren.livechat.chatcore;

import android.app.Activity;

import com.dalveren.livechat.chatcore.view.ChatBotBubbleView;
import com.dalveren.livechat.chatcore.window.ChatActivityWindow;
import com.dalveren.livechat.chatcore.window.ChatOverlayWindow;
import com.dalveren.livechat.chatcore.window.ChatWindow;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Holds the chat bubble view and the windows it can be shown in (the overlay one and the
 * in-activity one, each made once), the one in use, and the activity on top.
 */
public final class ChatBubbleHost {
    private static volatile Reference<Activity> topActivity;

    public ChatBotBubbleView chatView;
    public ChatOverlayWindow overlayWindow;
    public ChatActivityWindow activityWindow;
    public ChatWindow currentWindow;
    public Reference<Activity> activityRef;

    /** The last activity that came to the top, or null when none did or it is gone. */
    public static Activity getTopActivity() {
        Reference<Activity> ref = topActivity;
        return ref != null ? ref.get() : null;
    }

    public static void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    public void hideWindow() {
        ChatWindow window = currentWindow;
        if (window != null) {
            window.hide();
        }
    }
}
