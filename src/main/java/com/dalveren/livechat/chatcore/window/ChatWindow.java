package com.dalveren.livechat.chatcore.window;

import com.dalveren.livechat.chatcore.view.ChatBotBubbleView;

/**
 * Where the chat bubble is shown: over every app (overlay) or inside the current activity. The
 * bubble is attached once, then shown, hidden, moved or taken away.
 */
public interface ChatWindow {
    ChatBotBubbleView getChatView();

    void attach();

    void show();

    void hide();

    void updatePosition(int x, int y);

    void dismiss();
}
