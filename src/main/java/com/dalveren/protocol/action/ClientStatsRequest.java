package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message for the client-stats request (ext command CMD_CLIENT_STATS): the request id, the
 * client id the device holds and its device details; tags in the order of ClientStatsResponse.
 */
public final class ClientStatsRequest extends Message {
  public static final String DEFAULT_REQUESTID = "";
  public static final String DEFAULT_CLIENTID = "";
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String requestid;
  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String clientid;
  @ProtoField(tag = 3)
  public final DeviceExt device_info;

  public ClientStatsRequest(String requestid, String clientid, DeviceExt device_info) {
    this.requestid = requestid;
    this.clientid = clientid;
    this.device_info = device_info;
  }

  private ClientStatsRequest(Builder builder) {
    this(builder.requestid, builder.clientid, builder.device_info);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ClientStatsRequest)) return false;
    ClientStatsRequest o = (ClientStatsRequest) other;
    return equals(requestid, o.requestid)
        && equals(clientid, o.clientid)
        && equals(device_info, o.device_info);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (requestid != null ? requestid.hashCode() : 0);
      result = result * 37 + (clientid != null ? clientid.hashCode() : 0);
      result = result * 37 + (device_info != null ? device_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ClientStatsRequest> {
    public String requestid;
    public String clientid;
    public DeviceExt device_info;

    public Builder() {
    }

    public Builder(ClientStatsRequest message) {
      super(message);
      if (message == null) return;
      this.requestid = message.requestid;
      this.clientid = message.clientid;
      this.device_info = message.device_info;
    }

    public Builder requestid(String requestid) {
      this.requestid = requestid;
      return this;
    }

    public Builder clientid(String clientid) {
      this.clientid = clientid;
      return this;
    }

    public Builder device_info(DeviceExt device_info) {
      this.device_info = device_info;
      return this;
    }

    @Override
    public ClientStatsRequest build() {
      return new ClientStatsRequest(this);
    }
  }
}
