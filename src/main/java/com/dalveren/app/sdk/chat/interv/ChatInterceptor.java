/*
 * Contract for a chat sync job: start, success, error and reset hooks, plus getters for its type,
 * retry count, last error, timestamp and synced ids.
 */
package com.dalveren.app.sdk.chat.interv;

import com.squareup.wire.Message;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface ChatInterceptor {
    Integer getLastErrorCode();

    Long getLastUpdatedTime();

    Message getMessage();

    int getRetryCount();

    int getType();

    void onSyncError();

    void onSyncStart();

    void onSyncSuccess();

    void reset();

    @NotNull
    Set<Integer> getSyncedIds();
}
