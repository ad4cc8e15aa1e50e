package com.dalveren.livechat.chatcore.entity;

/**
 * The configured tracking fields of one chat analytics event, read by Gson from the event config
 * by field name. A default instance has every field null.
 */
public final class UpLoadEventEntity {
    private String page_type;
    private String page_section;
    private String target_type;
    private String operation;

    public String getPage_type() {
        return page_type;
    }

    public String getPage_section() {
        return page_section;
    }

    public String getTarget_type() {
        return target_type;
    }

    public String getOperation() {
        return operation;
    }
}
