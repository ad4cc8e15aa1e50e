package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * Wire message for the get-user-info request (command 63).
 */
public final class GetUserInfo extends Message {
  public static final String DEFAULT_REQUESTID = "";
  public static final List<Long> DEFAULT_USERID = Collections.emptyList();
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String requestid;
  @ProtoField(tag = 2, type = Message.Datatype.INT64, label = Message.Label.REPEATED)
  public final List<Long> userid;

  public GetUserInfo(String requestid, List<Long> userid) {
    this.requestid = requestid;
    this.userid = immutableCopyOf(userid);
  }

  private GetUserInfo(Builder builder) {
    this(builder.requestid, builder.userid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserInfo)) return false;
    GetUserInfo o = (GetUserInfo) other;
    return equals(requestid, o.requestid)
        && equals(userid, o.userid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (requestid != null ? requestid.hashCode() : 0);
      result = result * 37 + (userid != null ? userid.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetUserInfo> {
    public String requestid;
    public List<Long> userid;

    public Builder() {
    }

    public Builder(GetUserInfo message) {
      super(message);
      if (message == null) return;
      this.requestid = message.requestid;
      this.userid = copyOf(message.userid);
    }

    public Builder requestid(String requestid) {
      this.requestid = requestid;
      return this;
    }

    public Builder userid(List<Long> userid) {
      this.userid = checkForNulls(userid);
      return this;
    }

    @Override
    public GetUserInfo build() {
      return new GetUserInfo(this);
    }
  }
}
