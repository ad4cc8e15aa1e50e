/*
 * Sends a client id and a ClientStats snapshot to the ext server as a ClientStatsRequest.
 * ExtCommandRequest.send puts the server id and command id bytes in front of the encoded message
 * and sends it under outer command 255.
 */
package com.dalveren.app.network.request.extended.clientstats;

import com.dalveren.app.network.request.extended.ExtCommandRequest;
import com.dalveren.protocol.action.ClientStatsRequest;
import com.dalveren.protocol.action.CommandExt;
import com.dalveren.protocol.action.ServerID;
import com.squareup.wire.Message;

import org.jetbrains.annotations.NotNull;

/**
 * Ext 通道上报客户端状态信息的请求.
 */
public final class ClientStatsExtRequest extends ExtCommandRequest {

    /**
     * Both values are stored when the request is built and read only when buildMessage runs.
     */
    @NotNull
    public final String clientId;
    @NotNull
    public final ClientStats stats;

    public ClientStatsExtRequest(@NotNull String clientId, @NotNull ClientStats stats) {
        this.clientId = clientId;
        this.stats = stats;
    }

    @Override
    public final int getCommandId() {
        return CommandExt.CMD_CLIENT_STATS.getValue();
    }

    @NotNull
    @Override
    public final Message buildMessage() {
        // The stats object is turned into its protobuf form through toProtobuf at build time, not
        // when the request is constructed.
        return new ClientStatsRequest.Builder()
                .requestid(requestId.asString())
                .clientid(clientId)
                .device_info(stats.toProtobuf())
                .build();
    }

    @Override
    public final int getServerId() {
        // Becomes the first byte of the body that ExtCommandRequest.send sends.
        return ServerID.CORE_SERVER_EXT.getValue();
    }

}
