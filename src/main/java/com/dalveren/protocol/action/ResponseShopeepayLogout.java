package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message for the ShopeePay logout response.
 */
public final class ResponseShopeepayLogout extends Message {
  public static final String DEFAULT_REQUESTID = "";
  public static final Integer DEFAULT_ERRCODE = 0;
  public static final String DEFAULT_ERR_MESSAGE = "";
  public static final String DEFAULT_DEBUG_MSG = "";
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String requestid;
  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public final Integer errcode;
  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String err_message;
  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String debug_msg;

  public ResponseShopeepayLogout(String requestid, Integer errcode, String err_message, String debug_msg) {
    this.requestid = requestid;
    this.errcode = errcode;
    this.err_message = err_message;
    this.debug_msg = debug_msg;
  }

  private ResponseShopeepayLogout(Builder builder) {
    this(builder.requestid, builder.errcode, builder.err_message, builder.debug_msg);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ResponseShopeepayLogout)) return false;
    ResponseShopeepayLogout o = (ResponseShopeepayLogout) other;
    return equals(requestid, o.requestid)
        && equals(errcode, o.errcode)
        && equals(err_message, o.err_message)
        && equals(debug_msg, o.debug_msg);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (requestid != null ? requestid.hashCode() : 0);
      result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
      result = result * 37 + (err_message != null ? err_message.hashCode() : 0);
      result = result * 37 + (debug_msg != null ? debug_msg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ResponseShopeepayLogout> {
    public String requestid;
    public Integer errcode;
    public String err_message;
    public String debug_msg;

    public Builder() {
    }

    public Builder(ResponseShopeepayLogout message) {
      super(message);
      if (message == null) return;
      this.requestid = message.requestid;
      this.errcode = message.errcode;
      this.err_message = message.err_message;
      this.debug_msg = message.debug_msg;
    }

    public Builder requestid(String requestid) {
      this.requestid = requestid;
      return this;
    }

    public Builder errcode(Integer errcode) {
      this.errcode = errcode;
      return this;
    }

    public Builder err_message(String err_message) {
      this.err_message = err_message;
      return this;
    }

    public Builder debug_msg(String debug_msg) {
      this.debug_msg = debug_msg;
      return this;
    }

    @Override
    public ResponseShopeepayLogout build() {
      return new ResponseShopeepayLogout(this);
    }
  }
}
