package com.dalveren.arch.network.tcp.packet;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Any response body read only for its request id, which every protocol message carries as field
 * 1; the other fields are skipped.
 */
public final class PacketMessage extends Message {
  public static final String DEFAULT_REQUESTID = "";
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String requestid;

  private PacketMessage(Builder builder) {
    this.requestid = builder.requestid;
    setBuilder(builder);
  }

  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PacketMessage)) return false;
    return equals(requestid, ((PacketMessage) other).requestid);
  }

  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = requestid != null ? requestid.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PacketMessage> {
    public String requestid;

    public Builder() {
    }

    public Builder(PacketMessage message) {
      super(message);
      if (message == null) return;
      this.requestid = message.requestid;
    }

    public Builder requestid(String requestid) {
      this.requestid = requestid;
      return this;
    }

    @Override
    public PacketMessage build() {
      return new PacketMessage(this);
    }
  }
}
