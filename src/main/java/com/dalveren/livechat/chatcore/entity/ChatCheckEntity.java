package com.dalveren.livechat.chatcore.entity;

import com.dalveren.livechat.chatcommon.util.GsonUtil;

/**
 * The user's chat session as the server reports it: whether one exists, its status (10/20/30
 * queuing, 40 live, 50 ended) and the queue position.
 */
public final class ChatCheckEntity {
  public int is_exist;
  public int status;
  public String queue_position;
  public long queue_position_max;

  public int is_exist() {
    return is_exist;
  }

  public String toJson() {
    return GsonUtil.GSON.toJson(this);
  }
}
