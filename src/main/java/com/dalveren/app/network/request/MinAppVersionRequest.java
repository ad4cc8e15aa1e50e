/*
 * Builds a fieldless GetMinAppversion packet, command 27, with fixed country and machine-code
 * values, so instances differ only in their request id.
 */
package com.dalveren.app.network.request;

import com.renvemex.network.tcp.TcpMessage;
import com.dalveren.protocol.action.GetMinAppversion;

public final class MinAppVersionRequest extends BaseRequest {

    @Override
    public final TcpMessage buildPacket() {
        GetMinAppversion.Builder builder = new GetMinAppversion.Builder();
        builder.requestid(RequestIds.getRequestId()).country("TH").machine_code("android");
        return new TcpMessage(27, builder.build().toByteArray());
    }
}
