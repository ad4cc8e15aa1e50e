package com.dalveren.livechat.chatcore.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dalveren.livechat.chatcore.view.ChatBotBubbleView;

/**
 * Shows the bubble in a system overlay window, above every app; used when the user granted the
 * overlay permission. The window is added on attach and removed on dismiss.
 */
public final class ChatOverlayWindow implements ChatWindow {
    public ChatBotBubbleView chatView;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private boolean added;

    public ChatOverlayWindow(Context context) {
        this.windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        this.params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        this.params.gravity = Gravity.TOP | Gravity.START;
    }

    @Override
    public ChatBotBubbleView getChatView() {
        return chatView;
    }

    @Override
    public void attach() {
        if (added || chatView == null || windowManager == null) {
            return;
        }
        if (chatView.getParent() == null) {
            windowManager.addView(chatView, params);
            added = true;
        }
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
        params.x = x;
        params.y = y;
        if (added) {
            windowManager.updateViewLayout(chatView, params);
        }
    }

    @Override
    public void dismiss() {
        if (added) {
            windowManager.removeView(chatView);
            added = false;
        }
    }
}
