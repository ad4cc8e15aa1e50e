package com.dalveren.livechat.chatcommon.interfaces.web;

/**
 * Service the host registers with the service router to show the chat's web page.
 */
public interface ChatWebInterface {
    void show();
}
