/*
 * Shared thread factory that names each gateway worker thread after its thread id.
 */
package com.ixbevo.network.gateway.engine;

import common.util.text.StringBuilderFactory;

import java.util.concurrent.ThreadFactory;

public final class GatewayThreadFactory implements ThreadFactory {
    public static final GatewayThreadFactory INSTANCE = new GatewayThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // A thread with id 57 becomes SPP-GATEWAY-57; daemon status and priority are inherited
        // from the thread calling newThread.
        thread.setName(StringBuilderFactory.create("SPP-GATEWAY-").append(thread.getId()).toString());
        return thread;
    }
}
