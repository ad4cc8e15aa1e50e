/*
 * Looks up the presenter's cached chat entity by its session key and, only if one exists, picks
 * the latest of the response's messages and posts a TaskRunnable carrying the presenter, that
 * message and the entity to the main-thread queue. Any throwable from the lookup, the pick or the
 * post is swallowed, and call returns null either way.
 */
package com.dalveren.livechat.chatcore.presenter;

import com.ixtefen.android.appkit.thread.MainThreadQueue;
import com.dalveren.livechat.chatcore.entity.ChatLocalCacheEntity;
import com.dalveren.livechat.chatcore.entity.ResponseMessage;

import java.util.concurrent.Callable;

public final class ChatMessageSaveTask implements Callable {
    public final ResponseMessage response;
    public final ChatBotPresenter presenter;

    @Override
    public final Object call() {
        try {
            ChatLocalCacheEntity entity = presenter.getCachedEntity(presenter.sessionKey);
            if (entity != null) {
                ResponseMessage.MessagesBean latestMessage = ChatBotPresenter.pickLatestMessage(presenter, entity, this.response.getMessages());
                MainThreadQueue.getInstance().post(new TaskRunnable(presenter, latestMessage, entity, 0));
            }
        } catch (Throwable e) {
            // failures are ignored
        }
        return null;
    }

    public ChatMessageSaveTask(ChatBotPresenter presenter, ResponseMessage responseMessage) {
        this.presenter = presenter;
        this.response = responseMessage;
    }
}
