/*
 * Reads chat environment values through the service router: the environment string from app info,
 * and the signed-in user id parsed as a long, which also serves as the chat cache key.
 */
package com.dalveren.livechat.chatcore.util;

import android.text.TextUtils;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.livechat.chatcommon.interfaces.ChatAppInfoProvider;
import com.dalveren.livechat.chatcommon.interfaces.ChatFeatureInterface;

public final class ChatEnvUtil {
    public static String getEnvironment() {
        return ServiceRouter.INSTANCE.get(ChatAppInfoProvider.class).getApplicationInfo().getEnvironment();
    }

    /** The key the chat cache keeps the signed-in user's session under: the user id. */
    public static long getCacheKey() {
        return getCurrentUserId();
    }

    public static long getCurrentUserId() {
        // A null or empty id yields -1, so that value also becomes the cache key. A numeric id
        // such as "42" gives 42, while a non-numeric one makes Long.valueOf throw
        // NumberFormatException.
        String userId = ServiceRouter.INSTANCE.get(ChatFeatureInterface.class).getUserId();
        if (userId == null || TextUtils.isEmpty(userId)) {
            return -1L;
        }
        return Long.valueOf(userId).longValue();
    }
}
