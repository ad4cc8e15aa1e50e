package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message for the register-device request (command 158).
 */
public final class RegisterDevice extends Message {
  public static final String DEFAULT_REQUESTID = "";
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String requestid;
  @ProtoField(tag = 2)
  public final Device device;

  public RegisterDevice(String requestid, Device device) {
    this.requestid = requestid;
    this.device = device;
  }

  private RegisterDevice(Builder builder) {
    this(builder.requestid, builder.device);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RegisterDevice)) return false;
    RegisterDevice o = (RegisterDevice) other;
    return equals(requestid, o.requestid)
        && equals(device, o.device);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (requestid != null ? requestid.hashCode() : 0);
      result = result * 37 + (device != null ? device.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<RegisterDevice> {
    public String requestid;
    public Device device;

    public Builder() {
    }

    public Builder(RegisterDevice message) {
      super(message);
      if (message == null) return;
      this.requestid = message.requestid;
      this.device = message.device;
    }

    public Builder requestid(String requestid) {
      this.requestid = requestid;
      return this;
    }

    public Builder device(Device device) {
      this.device = device;
      return this;
    }

    @Override
    public RegisterDevice build() {
      return new RegisterDevice(this);
    }
  }
}
