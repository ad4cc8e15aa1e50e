package com.ixbevo.basesdk.module;

import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/** JS bridge handler registry. */
public interface JsBridge {
    /**
     * Register a handler for an event.
     *
     * @param event event name
     * @param handler handler for the event
     */
    void registerHandler(@NotNull String event, @NotNull Function1<? super JsonObject, Unit> handler);

    /**
     * Unregister the handler of an event.
     *
     * @param event event name
     */
    void unregisterHandler(@NotNull String event);
}
