/*
 * Builds an UnBindAccount packet, command 131, with all four unbind flags false, a fixed country,
 * the device store's client id and the inherited request id.
 */
package com.dalveren.app.network.request;

import com.renvemex.network.tcp.TcpMessage;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.protocol.action.UnBindAccount;

public final class UnbindAccountRequest extends BaseRequest {

    @Override
    public final TcpMessage buildPacket() {
        // Registration is a side effect of building, so it happens each time buildPacket() runs,
        // which is once per send().
        RequestManager.getInstance().addRequest(this);
        UnBindAccount.Builder builder = new UnBindAccount.Builder();
        Boolean bool = Boolean.FALSE;
        builder.is_unbind_facebook(bool).is_unbind_beetalk(bool).is_unbind_line(bool).is_unbind_google(bool).country("TH").clientid(ShopeeApplication.getInstance().appComponent.deviceStore().getClientId()).requestid(requestId.asString());
        return new TcpMessage(131, builder.build().toByteArray());
    }
}
