package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message for the ShopeePay token login response: error, token and account.
 */
public final class ResponseShopeepayTokenLogin extends Message {
  public static final String DEFAULT_REQUESTID = "";
  public static final Integer DEFAULT_ERRCODE = 0;
  public static final String DEFAULT_ERR_MESSAGE = "";
  public static final String DEFAULT_DEBUG_MSG = "";
  public static final Long DEFAULT_TIMESTAMP = 0L;
  public static final String DEFAULT_TOKEN = "";
  public static final String DEFAULT_IVS_FLOW_NO = "";
  public static final String DEFAULT_IVS_TOKEN = "";
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String requestid;
  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public final Integer errcode;
  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String err_message;
  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String debug_msg;
  @ProtoField(tag = 5, type = Message.Datatype.INT64)
  public final Long timestamp;
  @ProtoField(tag = 6, type = Message.Datatype.STRING)
  public final String token;
  @ProtoField(tag = 7)
  public final Account acc;
  @ProtoField(tag = 8, type = Message.Datatype.STRING)
  public final String ivs_flow_no;
  @ProtoField(tag = 9, type = Message.Datatype.STRING)
  public final String ivs_token;

  public ResponseShopeepayTokenLogin(String requestid, Integer errcode, String err_message, String debug_msg, Long timestamp, String token, Account acc, String ivs_flow_no, String ivs_token) {
    this.requestid = requestid;
    this.errcode = errcode;
    this.err_message = err_message;
    this.debug_msg = debug_msg;
    this.timestamp = timestamp;
    this.token = token;
    this.acc = acc;
    this.ivs_flow_no = ivs_flow_no;
    this.ivs_token = ivs_token;
  }

  private ResponseShopeepayTokenLogin(Builder builder) {
    this(builder.requestid, builder.errcode, builder.err_message, builder.debug_msg, builder.timestamp, builder.token, builder.acc, builder.ivs_flow_no, builder.ivs_token);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ResponseShopeepayTokenLogin)) return false;
    ResponseShopeepayTokenLogin o = (ResponseShopeepayTokenLogin) other;
    return equals(requestid, o.requestid)
        && equals(errcode, o.errcode)
        && equals(err_message, o.err_message)
        && equals(debug_msg, o.debug_msg)
        && equals(timestamp, o.timestamp)
        && equals(token, o.token)
        && equals(acc, o.acc)
        && equals(ivs_flow_no, o.ivs_flow_no)
        && equals(ivs_token, o.ivs_token);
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
      result = result * 37 + (ivs_flow_no != null ? ivs_flow_no.hashCode() : 0);
      result = result * 37 + (ivs_token != null ? ivs_token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ResponseShopeepayTokenLogin> {
    public String requestid;
    public Integer errcode;
    public String err_message;
    public String debug_msg;
    public Long timestamp;
    public String token;
    public Account acc;
    public String ivs_flow_no;
    public String ivs_token;

    public Builder() {
    }

    public Builder(ResponseShopeepayTokenLogin message) {
      super(message);
      if (message == null) return;
      this.requestid = message.requestid;
      this.errcode = message.errcode;
      this.err_message = message.err_message;
      this.debug_msg = message.debug_msg;
      this.timestamp = message.timestamp;
      this.token = message.token;
      this.acc = message.acc;
      this.ivs_flow_no = message.ivs_flow_no;
      this.ivs_token = message.ivs_token;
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

    public Builder timestamp(Long timestamp) {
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

    public Builder ivs_flow_no(String ivs_flow_no) {
      this.ivs_flow_no = ivs_flow_no;
      return this;
    }

    public Builder ivs_token(String ivs_token) {
      this.ivs_token = ivs_token;
      return this;
    }

    @Override
    public ResponseShopeepayTokenLogin build() {
      return new ResponseShopeepayTokenLogin(this);
    }
  }
}
