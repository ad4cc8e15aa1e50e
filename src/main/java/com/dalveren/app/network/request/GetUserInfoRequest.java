/*
 * Asks for one user's info per call over the packet route, with command 63.
 */
package com.dalveren.app.network.request;

import com.renvemex.network.tcp.TcpMessage;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.protocol.action.GetUserInfo;

import java.util.ArrayList;

public final class GetUserInfoRequest extends BaseRequest {
    public ArrayList<Long> userIds = new ArrayList();

    /**
     * Clearing first means a reused instance sends only the newest id: requestUserInfo(7) then
     * requestUserInfo(42) sends [42]. It registers with RequestManager before calling send().
     */
    public final void requestUserInfo(long j) {
        this.userIds.clear();
        this.userIds.add(Long.valueOf(j));
        RequestManager.getInstance().addRequest(this);
        send();
    }

    @Override
    public final TcpMessage buildPacket() {
        GetUserInfo.Builder builder = new GetUserInfo.Builder();
        builder.requestid(requestId.asString()).userid(this.userIds);
        return new TcpMessage(63, builder.build().toByteArray());
    }
}
