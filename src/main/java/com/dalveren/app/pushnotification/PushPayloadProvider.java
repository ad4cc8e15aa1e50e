/*
 * Abstract type whose subclasses supply a payload object, declared non-null, of no fixed type.
 */
package com.dalveren.app.pushnotification;

import org.jetbrains.annotations.NotNull;

public abstract class PushPayloadProvider {
    @NotNull
    public abstract Object getPayload();
}
