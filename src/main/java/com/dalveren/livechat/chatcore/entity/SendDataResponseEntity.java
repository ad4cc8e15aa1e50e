package com.dalveren.livechat.chatcore.entity;

import com.google.gson.JsonObject;

/** The app's answer to the chat web page: 0 and the result, or an error code and message. */
public final class SendDataResponseEntity {
    public int error;
    public String errorMessage;
    public JsonObject data;

    public void setError(int error) {
        this.error = error;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }
}
