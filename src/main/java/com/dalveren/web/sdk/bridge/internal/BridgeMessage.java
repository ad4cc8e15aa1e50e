package com.dalveren.web.sdk.bridge.internal;

import com.google.gson.annotations.SerializedName;

/**
 * One message between native code and the web page. A call from the page carries handlerName,
 * data and (when the page waits for an answer) callbackId; the answer carries responseId (the
 * call's callbackId) and responseData. An event carries handlerName and data only.
 */
public class BridgeMessage {
    @SerializedName("callbackId")
    private String callbackId;

    @SerializedName("responseId")
    private String responseId;

    @SerializedName("responseData")
    private Object responseData;

    @SerializedName("data")
    private Object data;

    @SerializedName("handlerName")
    private String handlerName;

    /** Set by the page when the call may run off the calling thread. */
    @SerializedName("asyncExecute")
    private boolean asyncExecute;

    public BridgeMessage() {
    }

    public static BridgeMessage forEvent(String handlerName, Object data) {
        BridgeMessage message = new BridgeMessage();
        message.handlerName = handlerName;
        message.data = data;
        return message;
    }

    public static BridgeMessage forResponse(String responseId, Object responseData) {
        BridgeMessage message = new BridgeMessage();
        message.responseId = responseId;
        message.responseData = responseData;
        return message;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public Object getResponseData() {
        return responseData;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public boolean isAsyncExecute() {
        return asyncExecute;
    }
}
