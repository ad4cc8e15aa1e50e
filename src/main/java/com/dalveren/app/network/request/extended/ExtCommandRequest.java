package com.dalveren.app.network.request.extended;

import com.renvemex.network.tcp.TcpMessage;
import com.dalveren.app.network.NetworkSender;
import com.dalveren.app.network.compat.CompatTcpRequest;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.squareup.wire.Message;

/**
 * Ext command 请求的基类.
 */
public abstract class ExtCommandRequest extends BaseRequest implements CompatTcpRequest {

    /**
     * Only the low 8 bits reach the wire, because send() writes this value as a single byte.
     */
    public abstract int getServerId();

    /** The ext command id, sent as the second byte of the body. */
    public abstract int getCommandId();

    /** Every ext command travels under outer command 255. */
    @Override
    public final int getCommand() {
        return 255;
    }

    @Override
    public void send() {
        // The same message object is both serialized here and passed to sendRequest below.
        Message message = buildMessage();
        String requestId = this.requestId.asString();
        byte[] msgBytes = message.toByteArray();
        //add serverId and commandId in front of msg
        byte[] buff = new byte[msgBytes.length + 2];
        // The byte casts keep only the low 8 bits, so an id of 256 would be sent as 0. The server
        // id must come first and the command id second.
        buff[0] = (byte) getServerId();
        buff[1] = (byte) getCommandId();
        for (int i = 0; i < msgBytes.length; i++) {
            buff[i + 2] = msgBytes[i];
        }
        // Every ext command uses outer command 255. The real ids travel in the first two bytes of
        // the body.
        TcpMessage tcpMessage = new TcpMessage(255, buff);
        String commandName = ExtCommandRegistry.getCommandName(getCommandId());
        // Only the message type is logged; the body may hold tokens and credentials.
        String msg = String.format("[%s=%d (EXT)], [requestId=%s], \n[TcpRequest]=%s", commandName,
                Integer.valueOf(getCommandId()), requestId, message.getClass().getSimpleName());
        SpLoggerHelper.log(SpLoggerHelper.INSTANCE, "SppAuth-SppTcp: " + msg, null, 6);
        NetworkSender.getInstance().sendPacket(tcpMessage, commandName, requestId, message);
    }

}
