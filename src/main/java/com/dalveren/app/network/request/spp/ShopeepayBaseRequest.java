package com.dalveren.app.network.request.spp;

import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.request.extended.ExtCommandRequest;
import com.dalveren.protocol.action.ServerID;

/**
 * ShopeePay 相关请求的基类
 */
public abstract class ShopeepayBaseRequest extends ExtCommandRequest {

    /**
     * Final, so every ShopeePay request goes to the same ext server.
     */
    @Override
    public final int getServerId() {
        return ServerID.CORE_SERVER_EXT.getValue();
    }

    /**
     * prepareRequest runs before super.send, so its work is done before buildMessage is called.
     */
    @Override
    public void send() {
        prepareRequest();
        super.send();
    }

    /** Registers this request under its request id, so the processor of its response can find it. */
    protected void prepareRequest() {
        RequestManager.getInstance().addRequest(this);
    }
}
