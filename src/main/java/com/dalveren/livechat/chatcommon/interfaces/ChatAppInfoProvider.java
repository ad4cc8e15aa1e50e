/*
 * Supplies the host app's ApplicationInfo and name to the chat code. Neither may be null.
 */
package com.dalveren.livechat.chatcommon.interfaces;

import com.dalveren.livechat.chatcommon.proto.ApplicationInfo;

import org.jetbrains.annotations.NotNull;

public interface ChatAppInfoProvider {
    @NotNull
    ApplicationInfo getApplicationInfo();

    @NotNull
    String getAppName();
}
