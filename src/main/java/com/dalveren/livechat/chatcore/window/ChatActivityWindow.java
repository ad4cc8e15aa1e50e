package com.dalveren.livechat.chatcore.window;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.livechat.chatcore.ChatBubbleHost;
import com.dalveren.livechat.chatcore.view.ChatBotBubbleView;

/**
 * Shows the bubble inside the activity on top, laid over its content; used without the overlay
 * permission. The bubble moves to each activity that comes to the top, and its position is a
 * translation within the content.
 */
public final class ChatActivityWindow implements ChatWindow {
    public ChatBotBubbleView chatView;

    @Override
    public ChatBotBubbleView getChatView() {
        return chatView;
    }

    @Override
    public void attach() {
        attach(ChatBubbleHost.getTopActivity());
    }

    /** Moves the bubble into the activity's content; without an activity nothing changes. */
    public void attach(Activity activity) {
        if (activity == null || chatView == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || chatView.getParent() == content) {
            return;
        }
        detach();
        content.addView(chatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void show() {
        attach();
        if (chatView != null) {
            chatView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (chatView != null) {
            chatView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updatePosition(int x, int y) {
        if (chatView != null) {
            chatView.setTranslationX(x);
            chatView.setTranslationY(y);
        }
    }

    @Override
    public void dismiss() {
        detach();
    }

    private void detach() {
        if (chatView != null && chatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) chatView.getParent()).removeView(chatView);
        }
    }
}
