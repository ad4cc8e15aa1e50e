package com.dalveren.livechat.chatcore.entity;

import com.dalveren.livechat.chatcommon.util.GsonUtil;

import java.util.List;

/**
 * The chat events fetched by one poll. Each event has a type (a ChatEventType value) and a message.
 */
public final class ResponseMessage {
  public List<MessagesBean> messages;

  public List<MessagesBean> getMessages() {
    return messages;
  }

  public static final class MessagesBean {
    public String type;
    public MessageBean message;

    public String toJson() {
      return GsonUtil.GSON.toJson(this);
    }
  }

  /**
   * The event's details: the queue positions while queuing, the agent's name, the end reason, and
   * the unread count the app sets on the latest event.
   */
  public static final class MessageBean {
    public long queuePosition;
    public long position;
    public String name;
    public String reason;
    public int unReadNum;

    public String toJson() {
      return GsonUtil.GSON.toJson(this);
    }
  }
}
