package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message for the minimum-app-version request (command 27).
 */
public final class GetMinAppversion extends Message {
  public static final String DEFAULT_REQUESTID = "";
  public static final String DEFAULT_COUNTRY = "";
  public static final String DEFAULT_MACHINE_CODE = "";
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String requestid;
  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String country;
  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String machine_code;

  public GetMinAppversion(String requestid, String country, String machine_code) {
    this.requestid = requestid;
    this.country = country;
    this.machine_code = machine_code;
  }

  private GetMinAppversion(Builder builder) {
    this(builder.requestid, builder.country, builder.machine_code);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetMinAppversion)) return false;
    GetMinAppversion o = (GetMinAppversion) other;
    return equals(requestid, o.requestid)
        && equals(country, o.country)
        && equals(machine_code, o.machine_code);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (requestid != null ? requestid.hashCode() : 0);
      result = result * 37 + (country != null ? country.hashCode() : 0);
      result = result * 37 + (machine_code != null ? machine_code.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetMinAppversion> {
    public String requestid;
    public String country;
    public String machine_code;

    public Builder() {
    }

    public Builder(GetMinAppversion message) {
      super(message);
      if (message == null) return;
      this.requestid = message.requestid;
      this.country = message.country;
      this.machine_code = message.machine_code;
    }

    public Builder requestid(String requestid) {
      this.requestid = requestid;
      return this;
    }

    public Builder country(String country) {
      this.country = country;
      return this;
    }

    public Builder machine_code(String machine_code) {
      this.machine_code = machine_code;
      return this;
    }

    @Override
    public GetMinAppversion build() {
      return new GetMinAppversion(this);
    }
  }
}
