package com.dalveren.livechat.chatcore.entity;

import com.dalveren.livechat.chatcommon.proto.JsonProto;

/**
 * What the chat's React Native pages (such as the feedback page) are opened with: the chat and
 * session ids, who ended the chat, the page's background colour, where the chat was entered from
 * and the rating options. Field names follow the chat's other JSON entities.
 */
public final class RNPageParams extends JsonProto {
    public final String chat_key;
    public final String session_id;
    public final String end_by;
    public final String background_color;
    public final String chatbot_session_id;
    public final String entry;
    public final String func;
    public final boolean with_resloved;
    public final int source_type;
    public final String entry_point;
    public final boolean rating_changeable;

    public RNPageParams(String chatKey, String sessionId, String endBy, String backgroundColor,
            String chatBotSessionId, String entry, String func, boolean withResloved, int sourceType,
            String entryPoint, boolean ratingChangeable) {
        this.chat_key = chatKey;
        this.session_id = sessionId;
        this.end_by = endBy;
        this.background_color = backgroundColor;
        this.chatbot_session_id = chatBotSessionId;
        this.entry = entry;
        this.func = func;
        this.with_resloved = withResloved;
        this.source_type = sourceType;
        this.entry_point = entryPoint;
        this.rating_changeable = ratingChangeable;
    }
}
