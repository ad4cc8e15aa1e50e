package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message for a plain backend response (request id and error code).
 */
public final class ResponseBackend extends Message {
  public static final String DEFAULT_REQUESTID = "";
  public static final Integer DEFAULT_ERRCODE = 0;
  public static final String DEFAULT_ERR_MESSAGE = "";
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String requestid;
  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public final Integer errcode;
  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String err_message;

  public ResponseBackend(String requestid, Integer errcode, String err_message) {
    this.requestid = requestid;
    this.errcode = errcode;
    this.err_message = err_message;
  }

  private ResponseBackend(Builder builder) {
    this(builder.requestid, builder.errcode, builder.err_message);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ResponseBackend)) return false;
    ResponseBackend o = (ResponseBackend) other;
    return equals(requestid, o.requestid)
        && equals(errcode, o.errcode)
        && equals(err_message, o.err_message);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (requestid != null ? requestid.hashCode() : 0);
      result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
      result = result * 37 + (err_message != null ? err_message.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ResponseBackend> {
    public String requestid;
    public Integer errcode;
    public String err_message;

    public Builder() {
    }

    public Builder(ResponseBackend message) {
      super(message);
      if (message == null) return;
      this.requestid = message.requestid;
      this.errcode = message.errcode;
      this.err_message = message.err_message;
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

    @Override
    public ResponseBackend build() {
      return new ResponseBackend(this);
    }
  }
}
