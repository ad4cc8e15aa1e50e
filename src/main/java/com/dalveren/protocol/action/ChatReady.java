package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message for the chat-ready request (command 74).
 */
public final class ChatReady extends Message {
  public static final String DEFAULT_REQUESTID = "";
  public static final Integer DEFAULT_INAPP_TIMESTAMP = 0;
  public static final Boolean DEFAULT_NO_NEED_CHAT = false;
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String requestid;
  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public final Integer inapp_timestamp;
  @ProtoField(tag = 3, type = Message.Datatype.BOOL)
  public final Boolean no_need_chat;

  public ChatReady(String requestid, Integer inapp_timestamp, Boolean no_need_chat) {
    this.requestid = requestid;
    this.inapp_timestamp = inapp_timestamp;
    this.no_need_chat = no_need_chat;
  }

  private ChatReady(Builder builder) {
    this(builder.requestid, builder.inapp_timestamp, builder.no_need_chat);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChatReady)) return false;
    ChatReady o = (ChatReady) other;
    return equals(requestid, o.requestid)
        && equals(inapp_timestamp, o.inapp_timestamp)
        && equals(no_need_chat, o.no_need_chat);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (requestid != null ? requestid.hashCode() : 0);
      result = result * 37 + (inapp_timestamp != null ? inapp_timestamp.hashCode() : 0);
      result = result * 37 + (no_need_chat != null ? no_need_chat.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ChatReady> {
    public String requestid;
    public Integer inapp_timestamp;
    public Boolean no_need_chat;

    public Builder() {
    }

    public Builder(ChatReady message) {
      super(message);
      if (message == null) return;
      this.requestid = message.requestid;
      this.inapp_timestamp = message.inapp_timestamp;
      this.no_need_chat = message.no_need_chat;
    }

    public Builder requestid(String requestid) {
      this.requestid = requestid;
      return this;
    }

    public Builder inapp_timestamp(Integer inapp_timestamp) {
      this.inapp_timestamp = inapp_timestamp;
      return this;
    }

    public Builder no_need_chat(Boolean no_need_chat) {
      this.no_need_chat = no_need_chat;
      return this;
    }

    @Override
    public ChatReady build() {
      return new ChatReady(this);
    }
  }
}
