/*
 * Sends a new minimum-app-version request each time it is invoked and returns Unit; the shared
 * instance holds no state.
 */
package com.dalveren.app.application;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RequestWarmupAction implements Function0 {
    public static final RequestWarmupAction instance = new RequestWarmupAction();

    @Override
    public final Object invoke() {
        new com.dalveren.app.network.request.MinAppVersionRequest().send();
        return Unit.INSTANCE;
    }
}
