package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message for one stored login (user id and token) in a switch-account list.
 */
public final class SwitchAccountInfo extends Message {
  public static final Long DEFAULT_USERID = 0L;
  public static final String DEFAULT_TOKEN = "";
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.INT64)
  public final Long userid;
  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String token;

  public SwitchAccountInfo(Long userid, String token) {
    this.userid = userid;
    this.token = token;
  }

  private SwitchAccountInfo(Builder builder) {
    this(builder.userid, builder.token);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SwitchAccountInfo)) return false;
    SwitchAccountInfo o = (SwitchAccountInfo) other;
    return equals(userid, o.userid)
        && equals(token, o.token);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (userid != null ? userid.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SwitchAccountInfo> {
    public Long userid;
    public String token;

    public Builder() {
    }

    public Builder(SwitchAccountInfo message) {
      super(message);
      if (message == null) return;
      this.userid = message.userid;
      this.token = message.token;
    }

    public Builder userid(Long userid) {
      this.userid = userid;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    @Override
    public SwitchAccountInfo build() {
      return new SwitchAccountInfo(this);
    }
  }
}
