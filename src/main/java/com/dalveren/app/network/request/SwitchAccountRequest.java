/*
 * Sends the device id and a list of switch-account entries as a SetUserInfo message with command
 * 67. Because it implements CompatTcpRequest, send() uses buildMessage() and getCommand() instead
 * of buildPacket(). It is therefore subject to the connection-type check on that route. Both
 * fields are fixed by the constructor.
 */
package com.dalveren.app.network.request;

import com.dalveren.app.network.compat.CompatTcpRequest;
import com.dalveren.protocol.action.SetUserInfo;
import com.dalveren.protocol.action.SwitchAccountInfo;
import com.squareup.wire.Message;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SwitchAccountRequest extends BaseRequest implements CompatTcpRequest {
    @NotNull
    public final String deviceId;
    @NotNull
    public final List<SwitchAccountInfo> switchAccountList;

    @Override
    @NotNull
    public final Message buildMessage() {
        SetUserInfo.Builder builder = new SetUserInfo.Builder();
        builder.requestid(RequestIds.getRequestId()).deviceid(okio.e.f(this.deviceId)).switch_account_list(this.switchAccountList);
        return builder.build();
    }

    @Override
    public final int getCommand() {
        return 67;
    }

    public SwitchAccountRequest(@NotNull String str, @NotNull List<SwitchAccountInfo> list) {
        this.deviceId = str;
        this.switchAccountList = list;
    }
}
