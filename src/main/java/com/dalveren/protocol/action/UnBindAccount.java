package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message for the unbind-account request: which linked logins to unbind.
 */
public final class UnBindAccount extends Message {
  public static final String DEFAULT_REQUESTID = "";
  public static final String DEFAULT_COUNTRY = "";
  public static final String DEFAULT_CLIENTID = "";
  public static final Boolean DEFAULT_IS_UNBIND_FACEBOOK = false;
  public static final Boolean DEFAULT_IS_UNBIND_BEETALK = false;
  public static final Boolean DEFAULT_IS_UNBIND_LINE = false;
  public static final Boolean DEFAULT_IS_UNBIND_GOOGLE = false;
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String requestid;
  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String country;
  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String clientid;
  @ProtoField(tag = 4, type = Message.Datatype.BOOL)
  public final Boolean is_unbind_facebook;
  @ProtoField(tag = 5, type = Message.Datatype.BOOL)
  public final Boolean is_unbind_beetalk;
  @ProtoField(tag = 6, type = Message.Datatype.BOOL)
  public final Boolean is_unbind_line;
  @ProtoField(tag = 7, type = Message.Datatype.BOOL)
  public final Boolean is_unbind_google;

  public UnBindAccount(String requestid, String country, String clientid, Boolean is_unbind_facebook, Boolean is_unbind_beetalk, Boolean is_unbind_line, Boolean is_unbind_google) {
    this.requestid = requestid;
    this.country = country;
    this.clientid = clientid;
    this.is_unbind_facebook = is_unbind_facebook;
    this.is_unbind_beetalk = is_unbind_beetalk;
    this.is_unbind_line = is_unbind_line;
    this.is_unbind_google = is_unbind_google;
  }

  private UnBindAccount(Builder builder) {
    this(builder.requestid, builder.country, builder.clientid, builder.is_unbind_facebook, builder.is_unbind_beetalk, builder.is_unbind_line, builder.is_unbind_google);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UnBindAccount)) return false;
    UnBindAccount o = (UnBindAccount) other;
    return equals(requestid, o.requestid)
        && equals(country, o.country)
        && equals(clientid, o.clientid)
        && equals(is_unbind_facebook, o.is_unbind_facebook)
        && equals(is_unbind_beetalk, o.is_unbind_beetalk)
        && equals(is_unbind_line, o.is_unbind_line)
        && equals(is_unbind_google, o.is_unbind_google);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (requestid != null ? requestid.hashCode() : 0);
      result = result * 37 + (country != null ? country.hashCode() : 0);
      result = result * 37 + (clientid != null ? clientid.hashCode() : 0);
      result = result * 37 + (is_unbind_facebook != null ? is_unbind_facebook.hashCode() : 0);
      result = result * 37 + (is_unbind_beetalk != null ? is_unbind_beetalk.hashCode() : 0);
      result = result * 37 + (is_unbind_line != null ? is_unbind_line.hashCode() : 0);
      result = result * 37 + (is_unbind_google != null ? is_unbind_google.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UnBindAccount> {
    public String requestid;
    public String country;
    public String clientid;
    public Boolean is_unbind_facebook;
    public Boolean is_unbind_beetalk;
    public Boolean is_unbind_line;
    public Boolean is_unbind_google;

    public Builder() {
    }

    public Builder(UnBindAccount message) {
      super(message);
      if (message == null) return;
      this.requestid = message.requestid;
      this.country = message.country;
      this.clientid = message.clientid;
      this.is_unbind_facebook = message.is_unbind_facebook;
      this.is_unbind_beetalk = message.is_unbind_beetalk;
      this.is_unbind_line = message.is_unbind_line;
      this.is_unbind_google = message.is_unbind_google;
    }

    public Builder requestid(String requestid) {
      this.requestid = requestid;
      return this;
    }

    public Builder country(String country) {
      this.country = country;
      return this;
    }

    public Builder clientid(String clientid) {
      this.clientid = clientid;
      return this;
    }

    public Builder is_unbind_facebook(Boolean is_unbind_facebook) {
      this.is_unbind_facebook = is_unbind_facebook;
      return this;
    }

    public Builder is_unbind_beetalk(Boolean is_unbind_beetalk) {
      this.is_unbind_beetalk = is_unbind_beetalk;
      return this;
    }

    public Builder is_unbind_line(Boolean is_unbind_line) {
      this.is_unbind_line = is_unbind_line;
      return this;
    }

    public Builder is_unbind_google(Boolean is_unbind_google) {
      this.is_unbind_google = is_unbind_google;
      return this;
    }

    @Override
    public UnBindAccount build() {
      return new UnBindAccount(this);
    }
  }
}
