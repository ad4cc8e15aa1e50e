/*
 * Reacts to a push message by passing its string form to SdkUtil's debug helper and handing its
 * content to the log service's uploadLog. Only a JsonSyntaxException from uploadLog is caught and
 * reported; any other exception reaches the caller.
 */
package com.ixbevo.notification.handler;

import com.google.gson.JsonSyntaxException;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.merge_common.services.message.PushMessage;
import com.ixbevo.merge_common.services.message.PushMessageListener;

public final class PushLogCmdHandler implements PushMessageListener {
    @Override
    public final void onMessage(PushMessage pushMessage) {
        SdkUtil.logDebugPrefixed("PushLogCmdHandler", pushMessage.toString());
        String content = pushMessage.content;
        try {
            SdkUtil.logService.uploadLog(content);
        } catch (JsonSyntaxException e) {
            SdkUtil.logErrorPrefixedThrowable("PushLogCmdHandler", "[PushLogCmdHandler] exception", e);
        }
    }
}
