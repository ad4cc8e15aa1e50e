/*
 * Sends a request over TCP by one of two routes. Subclasses that also implement CompatTcpRequest
 * supply a Wire message and a command number, which send() serializes into a TcpMessage. Other
 * subclasses override buildPacket() to return a finished TcpMessage. Either route logs the command
 * name and a request id, then hands the packet to the NetworkSender singleton.
 */
package com.dalveren.app.network.request;

import com.renvemex.network.tcp.TcpMessage;
import com.dalveren.app.network.NetworkInterceptorSetup;
import com.dalveren.app.network.NetworkSender;
import com.dalveren.app.network.compat.CompatTcpRequest;
import com.dalveren.app.common.CommonConfig;
import com.dalveren.app.network.tcp.manager.ConnectionType;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.app.util.CommandNames;
import com.dalveren.arch.network.tcp.request.TcpRequest;
import com.squareup.wire.Message;

public abstract class BaseRequest extends TcpRequest {

    /**
     * The default returns null, which send() treats as nothing to send, so packet-based subclasses
     * override it; message-based subclasses never reach it.
     */
    @Deprecated
    public TcpMessage buildPacket() {
        return null;
    }

    public void send() {
        String format;
        // This branch returns in every case, so a CompatTcpRequest never falls through to
        // buildPacket() below.
        if (this instanceof CompatTcpRequest) {
            CompatTcpRequest compatTcpRequest = (CompatTcpRequest) this;
            Message buildMessage = compatTcpRequest.buildMessage();
            int command = compatTcpRequest.getCommand();
            byte[] byteArray = buildMessage.toByteArray();
            TcpMessage tcpMessage = new TcpMessage(command, byteArray);
            String commandName = CommandNames.INSTANCE.getCommandName(command);
            CommonConfig commonConfig = CommonConfig.INSTANCE;
            // Message-based requests are only sent over the magic-command connection
            if (CommonConfig.socketConnType == ConnectionType.TYPE_MAGIC_COMMAND) {
                String requestId = RequestIds.getRequestId();
                // Unlike the byte-packet route, this log line includes the message body rendered
                // as JSON through the shared Gson instance.
                format = String.format("[%s=%d], [requestId=%s], \n[TcpRequest]=%s", commandName, Integer.valueOf(tcpMessage.command), requestId, NetworkInterceptorSetup.getGson().toJson(buildMessage));
                SpLoggerHelper.log(SpLoggerHelper.INSTANCE, "SppAuth-SppTcp: " + format, null, 6);
                NetworkSender.getInstance().sendPacket(tcpMessage, commandName, requestId, buildMessage);
                return;
            }
            // Under any other connection type the request is dropped silently: nothing is logged
            // or sent.
            return;
        }
        TcpMessage buildPacket = buildPacket();
        // A null packet, such as the base buildPacket() returns, ends send() without logging or
        // sending.
        if (buildPacket != null) {
            String commandName2 = CommandNames.INSTANCE.getCommandName(buildPacket.command);
            String requestId2 = RequestIds.getRequestId();
            format = String.format("[%s=%d], [requestId=%s], TcpRequest data is byte[]", commandName2, Integer.valueOf(buildPacket.command), requestId2);
            SpLoggerHelper.log(SpLoggerHelper.INSTANCE, "SppAuth-SppTcp: " + format, null, 6);
            // There is no message object on this route, so null goes where the message route
            // passes the Wire message.
            NetworkSender.getInstance().sendPacket(buildPacket, commandName2, requestId2, null);
        }
    }
}
