package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message for the IVS login response: error, token and account.
 */
public final class ResponseIVSLogin extends Message {
  public static final String DEFAULT_REQUESTID = "";
  public static final Integer DEFAULT_ERRCODE = 0;
  public static final String DEFAULT_ERR_MESSAGE = "";
  public static final String DEFAULT_DEBUG_MSG = "";
  public static final Integer DEFAULT_TIMESTAMP = 0;
  public static final String DEFAULT_TOKEN = "";
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String requestid;
  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public final Integer errcode;
  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String err_message;
  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String debug_msg;
  @ProtoField(tag = 5, type = Message.Datatype.INT32)
  public final Integer timestamp;
  @ProtoField(tag = 6, type = Message.Datatype.STRING)
  public final String token;
  @ProtoField(tag = 7)
  public final Account acc;

  public ResponseIVSLogin(String requestid, Integer errcode, String err_message, String debug_msg, Integer timestamp, String token, Account acc) {
    this.requestid = requestid;
    this.errcode = errcode;
    this.err_message = err_message;
    this.debug_msg = debug_msg;
    this.timestamp = timestamp;
    this.token = token;
    this.acc = acc;
  }

  private ResponseIVSLogin(Builder builder) {
    this(builder.requestid, builder.errcode, builder.err_message, builder.debug_msg, builder.timestamp, builder.token, builder.acc);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ResponseIVSLogin)) return false;
    ResponseIVSLogin o = (ResponseIVSLogin) other;
    return equals(requestid, o.requestid)
        && equals(errcode, o.errcode)
        && equals(err_message, o.err_message)
        && equals(debug_msg, o.debug_msg)
        && equals(timestamp, o.timestamp)
        && equals(token, o.token)
        && equals(acc, o.acc);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (requestid != null ? requestid.hashCode() : 0);
      result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
      result = result * 37 + (err_message != null ? err_message.hashCode() : 0);
      result = result * 37 + (debug_msg != null ? debug_msg.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (acc != null ? acc.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ResponseIVSLogin> {
    public String requestid;
    public Integer errcode;
    public String err_message;
    public String debug_msg;
    public Integer timestamp;
    public String token;
    public Account acc;

    public Builder() {
    }

    public Builder(ResponseIVSLogin message) {
      super(message);
      if (message == null) return;
      this.requestid = message.requestid;
      this.errcode = message.errcode;
      this.err_message = message.err_message;
      this.debug_msg = message.debug_msg;
      this.timestamp = message.timestamp;
      this.token = message.token;
      this.acc = message.acc;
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

    public Builder timestamp(Integer timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public Builder acc(Account acc) {
      this.acc = acc;
      return this;
    }

    @Override
    public ResponseIVSLogin build() {
      return new ResponseIVSLogin(this);
    }
  }
}
