package com.dalveren.livechat.chatcore.util;

import com.dalveren.livechat.chatcore.ChatBubbleHost;
import com.dalveren.livechat.chatcore.ChatCore;
import com.dalveren.livechat.chatcore.window.ChatWindow;

/** Takes the chat bubble off the screen, from whichever window shows it. */
public final class ChatWindowUtil {
    private ChatWindowUtil() {
    }

    public static void dismiss() {
        ChatBubbleHost holder = ChatCore.getInstance().bubbleHolder;
        if (holder == null) {
            return;
        }
        ChatWindow window = holder.currentWindow;
        if (window != null) {
            window.dismiss();
        }
    }
}
