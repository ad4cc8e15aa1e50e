package com.dalveren.livechat.chatcore.entity;

import com.dalveren.livechat.chatcommon.util.GsonUtil;
import com.google.gson.JsonObject;

/**
 * The chat session in the form the chat web page sends and reads: keys, avatars, the polling
 * host, chat_status (0 none, 1 live, 3 ended) with its count, the shown flags, the chat and CSAT
 * pages, and the access token with its seconds left.
 */
public final class ChatDataEntity {
    public String session_key;
    public String session_id;
    public String chat_key;
    public String chatbot_session_id;
    public String entry;
    public String entry_point;
    public String queuing_avatar;
    public String agent_avatar;
    public String pooling_domain;
    public int chat_status;
    public int status_num;
    public long queue_position_max;
    public boolean has_show;
    public boolean show;
    public Boolean with_resloved;
    public Boolean rating_changeable;
    public String chatUrl;
    public String csatUrl;
    public String channel;
    public String chatAccessToken;
    public String tokenSuffix;
    public Integer chatAccessTokenRemainTime;

    public void setChatAccessToken(String chatAccessToken) {
        this.chatAccessToken = chatAccessToken;
    }

    public void setTokenSuffix(String tokenSuffix) {
        this.tokenSuffix = tokenSuffix;
    }

    public void setChatAccessTokenRemainTime(int seconds) {
        this.chatAccessTokenRemainTime = seconds;
    }

    public JsonObject toJsonObject() {
        return GsonUtil.GSON.toJsonTree(this).getAsJsonObject();
    }
}
