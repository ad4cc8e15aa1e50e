package com.dalveren.livechat.chatcore.entity;

/**
 * The data of a chat reply that carries none (chat end, log report).
 */
public final class NullEntity {
}
