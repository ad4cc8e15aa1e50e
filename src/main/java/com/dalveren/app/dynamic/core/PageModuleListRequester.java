/*
 * Sends a POST to /spp/app/v2/page_module_list with the caller's body, and ties a PageListCallback
 * and a DispatchRunnable to one shared done flag and one one-count latch. PageListCallback passes
 * a result to the caller only if it is first to set the flag. The response arrives as a raw
 * String.
 */
package com.dalveren.app.dynamic.core;

import com.renreren.common.thread.MainThreadExecutor;
import com.dalveren.addon.coinanimation.bridge.react.DispatchRunnable;
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy;
import com.ixbevo.basesdk.network.NetworkClient;
import com.ixbevo.network.gateway.api.GatewayCallback;
import com.ixbevo.network.gateway.api.GatewayRequest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public final class PageModuleListRequester {

    public final void requestPageModules(@NotNull Object body, GatewayCallback<String> callback) {
        // The flag and the latch are created per call and shared with both objects below, so
        // separate requests never affect each other.
        AtomicBoolean isDone = new AtomicBoolean(false);
        CountDownLatch latch = new CountDownLatch(1);

        GatewayRequest.Builder b = new GatewayRequest.Builder<>();
        b.path = "/spp/app/v2/page_module_list";
        b.body = body;
        b.responseType = String.class;
        b.method = "POST";
        GatewayRequest request = b.build();

        NetworkClient.getInstance().send(request, new PageListCallback(isDone, callback, latch));
        // Started right after send on the CACHE executor, with the same latch, flag and caller
        // callback as the network callback.
        ExecutorProxy.execute(MainThreadExecutor.getExecutor(MainThreadExecutor.ThreadType.CACHE), new DispatchRunnable(this, latch, isDone, callback, 1));
    }
}
