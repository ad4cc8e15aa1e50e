package com.dalveren.livechat.addon.chat.proto;

import com.dalveren.livechat.chatcommon.proto.JsonProto;

/**
 * Adds no fields. All JSON conversion comes from JsonProto.
 */
public final class ChatProto extends JsonProto {
}
