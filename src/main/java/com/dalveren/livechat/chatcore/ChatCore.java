package com.dalveren.livechat.chatcore;

import android.app.Application;
import android.content.Context;

import com.dalveren.livechat.chatcore.entity.ChatDataEntity;
import com.dalveren.livechat.chatcore.entity.SendDataResponseEntity;
import com.dalveren.livechat.chatcore.presenter.ChatBotPresenter;
import com.dalveren.livechat.chatcore.util.ChatEnvUtil;
import com.dalveren.livechat.chatcore.util.ChatLocalCache;
import com.dalveren.livechat.chatcore.view.BaseBubbleView;
import com.dalveren.livechat.chatcore.view.ChatBotBubbleView;
import com.dalveren.livechat.chatcore.window.ChatWindow;

/**
 * The live chat core, one per process: the application it runs in, the bubble holder and the
 * presenter that the launch sets up, the store of the users' chat sessions, and the switches
 * (cookies, log reporting, silent mode). A dragged bubble is moved in the window that shows it.
 */
public final class ChatCore implements ChatBotBubbleView.ChatBotCallback, BaseBubbleView.FloatViewPostionChangeListener {
    private static final ChatCore INSTANCE = new ChatCore();
    private static final Config CONFIG = new Config();

    public static Application application;

    public boolean cookieEnabled = true;
    public boolean reportLogEnabled = true;
    public boolean isInitialized;
    public ChatBubbleHost bubbleHolder;
    public ChatBotPresenter chatBotPresenter;
    /** The chat data of the feedback page the web page asked for, while it is shown. */
    public ChatDataEntity feedbackData;
    public boolean feedbackShowing;
    private ChatLocalCache cacheStore;

    /** Settings of the chat's behaviour; silentMode keeps the bubble's status events unsent. */
    public static final class Config {
        public volatile boolean silentMode;
    }

    private ChatCore() {
    }

    public static ChatCore getInstance() {
        return INSTANCE;
    }

    /** The application, or null before the launch set it. */
    public static Context getContext() {
        return application;
    }

    public static Config getConfig() {
        return CONFIG;
    }

    /** The users' chat sessions, kept in the app's preferences; null before the launch. */
    /** The chat session cache ([getCacheStore]). */
    public ChatLocalCache localCache() {
        return getCacheStore();
    }

    public synchronized ChatLocalCache getCacheStore() {
        if (cacheStore == null && application != null) {
            cacheStore = new ChatLocalCache(application.getSharedPreferences("live_chat_core", Context.MODE_PRIVATE));
        }
        return cacheStore;
    }

    /** Forgets the current user's chat session. */
    public void clearSession() {
        ChatLocalCache store = getCacheStore();
        if (store != null) {
            store.removeEntity(ChatEnvUtil.getCurrentUserId());
        }
    }

    @Override
    public void onPositionChanged(int x, int y) {
        ChatBubbleHost holder = bubbleHolder;
        ChatWindow window = holder != null ? holder.currentWindow : null;
        if (window != null) {
            window.updatePosition(x, y);
        }
    }

    /** The answer to the web page for a message that could not be handled. */
    public SendDataResponseEntity errorResponse(String message) {
        SendDataResponseEntity response = new SendDataResponseEntity();
        response.setError(-1);
        response.setErrorMessage(message);
        return response;
    }
}
