package com.appsflyer.internal;

import com.google.gson.JsonObject;
import com.dalveren.livechat.chatcore.ChatCore;
import com.dalveren.livechat.chatcore.entity.SendDataEntity;
import com.dalveren.livechat.chatcore.util.ChatEventSender;
import com.dalveren.sz.loguploader.UploadConfigHandler;
import com.ixbevo.network.gateway.api.GatewayCallback;

/**
 * A task posted to a thread or handler: which job it runs is picked by the int it is made with.
 * 4: after the chat web page's "toggleShow", tells the host whether the page asked for the chat
 *    bubble (a = the chat core, b = the page's message), as the bubble's own status events do.
 * 8: the forgot-PIN verify answer (b) reaches its gateway callback (a) on the main thread.
 * 9: parses a fetched log-upload config (b, JSON) for its handler (a).
 */
public final class l implements Runnable {
    private final Object a;
    private final Object b;
    private final int c;

    public l(Object a, Object b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (c) {
            case 4: {
                SendDataEntity sendData = (SendDataEntity) b;
                // The status event goes out only when silent mode is off.
                if (!ChatCore.getConfig().silentMode) {
                    JsonObject data = new JsonObject();
                    data.addProperty("show", sendData.data != null && sendData.data.show ? 1 : 0);
                    JsonObject event = new JsonObject();
                    event.add("data", data);
                    event.addProperty("type", "chatFloatingBubbleStatusUpdate");
                    ChatEventSender.send(event);
                }
                return;
            }
            case 8:
                ((GatewayCallback<Object>) a).onSuccess(b);
                return;
            case 9:
                UploadConfigHandler.parseConfigData((UploadConfigHandler) a, (String) b);
                return;
            default:
                throw new IllegalStateException("no task " + c);
        }
    }
}
