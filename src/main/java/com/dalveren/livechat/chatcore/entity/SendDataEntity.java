package com.dalveren.livechat.chatcore.entity;

/**
 * A message from the chat web page to the app: the action (toggleShow, checkFeedbackHasShow,
 * updateStatus, showFeedbackView) and the chat data it carries.
 */
public final class SendDataEntity {
    public String action;
    public ChatDataEntity data;
}
