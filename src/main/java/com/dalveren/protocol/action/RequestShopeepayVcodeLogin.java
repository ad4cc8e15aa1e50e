package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message for the ShopeePay verification-code login request.
 */
public final class RequestShopeepayVcodeLogin extends Message {
  public static final String DEFAULT_REQUESTID = "";
  public static final Long DEFAULT_TIMESTAMP = 0L;
  public static final String DEFAULT_COUNTRY = "";
  public static final String DEFAULT_LANG = "";
  public static final String DEFAULT_PHONE = "";
  public static final String DEFAULT_OTP_SEED = "";
  public static final String DEFAULT_VCODE_TOKEN = "";
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String requestid;
  @ProtoField(tag = 2, type = Message.Datatype.INT64)
  public final Long timestamp;
  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String country;
  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String lang;
  @ProtoField(tag = 5, type = Message.Datatype.STRING)
  public final String phone;
  @ProtoField(tag = 6, type = Message.Datatype.STRING)
  public final String otp_seed;
  @ProtoField(tag = 7, type = Message.Datatype.STRING)
  public final String vcode_token;
  @ProtoField(tag = 8)
  public final ClientIdentifier client_identifier;
  @ProtoField(tag = 9)
  public final ClientVersion client_version;

  public RequestShopeepayVcodeLogin(String requestid, Long timestamp, String country, String lang, String phone, String otp_seed, String vcode_token, ClientIdentifier client_identifier, ClientVersion client_version) {
    this.requestid = requestid;
    this.timestamp = timestamp;
    this.country = country;
    this.lang = lang;
    this.phone = phone;
    this.otp_seed = otp_seed;
    this.vcode_token = vcode_token;
    this.client_identifier = client_identifier;
    this.client_version = client_version;
  }

  private RequestShopeepayVcodeLogin(Builder builder) {
    this(builder.requestid, builder.timestamp, builder.country, builder.lang, builder.phone, builder.otp_seed, builder.vcode_token, builder.client_identifier, builder.client_version);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RequestShopeepayVcodeLogin)) return false;
    RequestShopeepayVcodeLogin o = (RequestShopeepayVcodeLogin) other;
    return equals(requestid, o.requestid)
        && equals(timestamp, o.timestamp)
        && equals(country, o.country)
        && equals(lang, o.lang)
        && equals(phone, o.phone)
        && equals(otp_seed, o.otp_seed)
        && equals(vcode_token, o.vcode_token)
        && equals(client_identifier, o.client_identifier)
        && equals(client_version, o.client_version);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (requestid != null ? requestid.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (country != null ? country.hashCode() : 0);
      result = result * 37 + (lang != null ? lang.hashCode() : 0);
      result = result * 37 + (phone != null ? phone.hashCode() : 0);
      result = result * 37 + (otp_seed != null ? otp_seed.hashCode() : 0);
      result = result * 37 + (vcode_token != null ? vcode_token.hashCode() : 0);
      result = result * 37 + (client_identifier != null ? client_identifier.hashCode() : 0);
      result = result * 37 + (client_version != null ? client_version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<RequestShopeepayVcodeLogin> {
    public String requestid;
    public Long timestamp;
    public String country;
    public String lang;
    public String phone;
    public String otp_seed;
    public String vcode_token;
    public ClientIdentifier client_identifier;
    public ClientVersion client_version;

    public Builder() {
    }

    public Builder(RequestShopeepayVcodeLogin message) {
      super(message);
      if (message == null) return;
      this.requestid = message.requestid;
      this.timestamp = message.timestamp;
      this.country = message.country;
      this.lang = message.lang;
      this.phone = message.phone;
      this.otp_seed = message.otp_seed;
      this.vcode_token = message.vcode_token;
      this.client_identifier = message.client_identifier;
      this.client_version = message.client_version;
    }

    public Builder requestid(String requestid) {
      this.requestid = requestid;
      return this;
    }

    public Builder timestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder country(String country) {
      this.country = country;
      return this;
    }

    public Builder lang(String lang) {
      this.lang = lang;
      return this;
    }

    public Builder phone(String phone) {
      this.phone = phone;
      return this;
    }

    public Builder otp_seed(String otp_seed) {
      this.otp_seed = otp_seed;
      return this;
    }

    public Builder vcode_token(String vcode_token) {
      this.vcode_token = vcode_token;
      return this;
    }

    public Builder client_identifier(ClientIdentifier client_identifier) {
      this.client_identifier = client_identifier;
      return this;
    }

    public Builder client_version(ClientVersion client_version) {
      this.client_version = client_version;
      return this;
    }

    @Override
    public RequestShopeepayVcodeLogin build() {
      return new RequestShopeepayVcodeLogin(this);
    }
  }
}
