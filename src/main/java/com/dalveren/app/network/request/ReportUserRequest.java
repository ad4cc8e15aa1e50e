/*
 * Builds a ReportUser packet, command 26, from userId and reason. Callers set both before send(),
 * because buildPacket() reads them only when send() runs.
 */
package com.dalveren.app.network.request;

import com.renvemex.network.tcp.TcpMessage;
import com.dalveren.protocol.action.ReportUser;

public final class ReportUserRequest extends BaseRequest {
    public long userId;
    public String reason;

    @Override
    public final TcpMessage buildPacket() {
        ReportUser.Builder builder = new ReportUser.Builder();
        builder.requestid(RequestIds.getRequestId()).reason(this.reason).userid(this.userId);
        return new TcpMessage(26, builder.build().toByteArray());
    }
}
