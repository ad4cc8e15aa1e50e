/*
 * Base for processors of SPP command responses: the dispatcher's handle call goes straight to the
 * subclass's onResponse, every subclass reports the same service id, and shared helpers fetch the
 * login flow from the application component and mark a request id received in the request tracker.
 * Subclasses that do not override onFailure report a failed request to the login flow.
 */
package com.dalveren.app.network.processors.spp;

import com.renvemex.network.app.support.RequestTracker;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.processors.extended.ExtendedProcessor;
import com.dalveren.app.network.processors.extended.RequestErrorHandler;
import com.dalveren.app.network.processors.login.LoginProcessor;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.ServerID;
import com.squareup.wire.Message;

import org.jetbrains.annotations.NotNull;

public abstract class BaseSppProcessor<T extends Message> implements ExtendedProcessor<T>, RequestErrorHandler {

    @Override
    public void onFailure(@NotNull String requestId) {
        // A failed request becomes a ResponseCommon with its request id and error code -100,
        // handed to handleLoginFailure together with -1.
        getLoginHandler().handleLoginFailure(
                new ResponseCommon.Builder()
                        .requestid(requestId)
                        .errcode(-100)
                        .build(),
                -1);
    }

    /**
     * The dispatcher calls handle; each SPP processor answers in onResponse.
     */
    @Override
    public final void handle(String requestId, T message) {
        onResponse(requestId, message);
    }

    public abstract void onResponse(String requestId, Message message);

    @Override
    public final int getServiceId() {
        return ServerID.CORE_SERVER_EXT.getValue();
    }

    @NotNull
    public final LoginProcessor.LoginFlow getLoginHandler() {
        return ShopeeApplication.getInstance().appComponent.loginStatusProcessor();
    }

    public final void markRequestReceived(String requestId) {
        RequestTracker tracker = RequestTracker.getInstance();
        tracker.markReceived(requestId);
    }
}
