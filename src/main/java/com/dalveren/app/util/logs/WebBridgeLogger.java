/*
 * Logs web bridge traffic through the app's log service. An outgoing message is parsed, its
 * callback id is mapped to its handler name in SpLoggerHelper.callbackHandlerNames, and it is
 * logged as a "WBRQ" event. An incoming response is logged under its own handler name. If it has
 * none, it is logged under the name recorded for its responseId, so a response can only be
 * attributed after its request went through logOutgoingBridgeMessage. Both methods do nothing
 * without a log service, and they swallow any parse or logging failure.
 */
package com.dalveren.app.util.logs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.addon.logger.LogService;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.splogger.entity.WBRQData;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.app.web.WebRegister;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;

import java.util.ArrayList;

public final class WebBridgeLogger {

    public static final ArrayList<String> pendingLogs = new ArrayList<>();
    public static String lastLog;
    
    public static void logOutgoingBridgeMessage(final String bridgeMessage) {
        final LogService logService = SpLoggerHelper.INSTANCE.getLogService();
        if (logService != null) {
            try {
                final BridgeMessage message =
                    WebRegister.GSON.fromJson(
                        bridgeMessage,
                        BridgeMessage.class
                    );
                // This entry is what lets a later response that carries only a responseId be
                // matched back to its handler.
                SpLoggerHelper.callbackHandlerNames.put(
                    message.getCallbackId(),
                    message.getHandlerName());
                    
                LogService.DefaultImpls.logWithCallbackDefault(
                    logService,
                    ShopeeApplication.getInstance().moduleContext,
                    "WBRQ",
                    new WBRQData(
                        message.getHandlerName(),
                        bridgeMessage
                    ),
                    null,
                    8,
                    null
                );
            } catch (Throwable ignored) {
              // An exception happened, return and do not log
          }
        }
    }

    public static void logIncomingBridgeResponse(final String bridgeResponse) {
        final LogService logService = SpLoggerHelper.INSTANCE.getLogService();
        if (logService != null) {
            try {
                final BridgeMessage message = WebRegister.GSON.fromJson(bridgeResponse, BridgeMessage.class);
                // Responses that name their handler are logged directly, without the id lookup.
                if (message.getHandlerName() != null) {
                  SpLoggerHelper.logBridgeResponse(logService, message.getHandlerName(), bridgeResponse);
                } else {
                    // The response is parsed again as a generic JSON object to read the raw
                    // "responseId" field. A non-object body or a non-primitive id throws here and
                    // is swallowed below.
                    final JsonElement responseId = WebRegister.GSON.fromJson(bridgeResponse, JsonObject.class).get("responseId");
                    if (responseId != null) {
                        final String responseIdStr = responseId.getAsString();
                        if (responseIdStr != null) {
                            final String originalHandlerName = SpLoggerHelper.callbackHandlerNames.get(responseIdStr);
                            // With no recorded request for this id, the response is not logged at
                            // all.
                            if (originalHandlerName != null) {
                                SpLoggerHelper.logBridgeResponse(logService, originalHandlerName, bridgeResponse);
                            }
                        }
                    }
                }
            } catch (Throwable ignored) {
              // An exception happened, return and do not log
          }
        }
    }
}
