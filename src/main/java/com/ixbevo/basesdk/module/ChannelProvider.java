package com.ixbevo.basesdk.module;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/** Channel name provider interface. */
public interface ChannelProvider {
    /** Return channel name for current context. */
    @NotNull
    String getChannelName(@NotNull Context context);
}
