package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message for the business-account logout request (ext command CMD_TOB_LOGOUT).
 */
public final class RequestTobLogout extends Message {
  public static final String DEFAULT_REQUESTID = "";
  public static final String DEFAULT_TOKEN = "";
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String requestid;
  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String token;

  public RequestTobLogout(String requestid, String token) {
    this.requestid = requestid;
    this.token = token;
  }

  private RequestTobLogout(Builder builder) {
    this(builder.requestid, builder.token);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RequestTobLogout)) return false;
    RequestTobLogout o = (RequestTobLogout) other;
    return equals(requestid, o.requestid)
        && equals(token, o.token);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (requestid != null ? requestid.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<RequestTobLogout> {
    public String requestid;
    public String token;

    public Builder() {
    }

    public Builder(RequestTobLogout message) {
      super(message);
      if (message == null) return;
      this.requestid = message.requestid;
      this.token = message.token;
    }

    public Builder requestid(String requestid) {
      this.requestid = requestid;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    @Override
    public RequestTobLogout build() {
      return new RequestTobLogout(this);
    }
  }
}
