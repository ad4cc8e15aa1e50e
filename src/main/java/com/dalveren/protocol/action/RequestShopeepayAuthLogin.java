package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message for the ShopeePay auth-code login request.
 */
public final class RequestShopeepayAuthLogin extends Message {
  public static final String DEFAULT_REQUESTID = "";
  public static final Long DEFAULT_TIMESTAMP = 0L;
  public static final String DEFAULT_COUNTRY = "";
  public static final String DEFAULT_LANG = "";
  public static final String DEFAULT_AUTH_CODE = "";
  public static final String DEFAULT_AUTH_CLIENT_ID = "";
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
  public final String auth_code;
  @ProtoField(tag = 6, type = Message.Datatype.STRING)
  public final String auth_client_id;
  @ProtoField(tag = 7)
  public final ClientIdentifier client_identifier;
  @ProtoField(tag = 8)
  public final ClientVersion client_version;

  public RequestShopeepayAuthLogin(String requestid, Long timestamp, String country, String lang, String auth_code, String auth_client_id, ClientIdentifier client_identifier, ClientVersion client_version) {
    this.requestid = requestid;
    this.timestamp = timestamp;
    this.country = country;
    this.lang = lang;
    this.auth_code = auth_code;
    this.auth_client_id = auth_client_id;
    this.client_identifier = client_identifier;
    this.client_version = client_version;
  }

  private RequestShopeepayAuthLogin(Builder builder) {
    this(builder.requestid, builder.timestamp, builder.country, builder.lang, builder.auth_code, builder.auth_client_id, builder.client_identifier, builder.client_version);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RequestShopeepayAuthLogin)) return false;
    RequestShopeepayAuthLogin o = (RequestShopeepayAuthLogin) other;
    return equals(requestid, o.requestid)
        && equals(timestamp, o.timestamp)
        && equals(country, o.country)
        && equals(lang, o.lang)
        && equals(auth_code, o.auth_code)
        && equals(auth_client_id, o.auth_client_id)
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
      result = result * 37 + (auth_code != null ? auth_code.hashCode() : 0);
      result = result * 37 + (auth_client_id != null ? auth_client_id.hashCode() : 0);
      result = result * 37 + (client_identifier != null ? client_identifier.hashCode() : 0);
      result = result * 37 + (client_version != null ? client_version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<RequestShopeepayAuthLogin> {
    public String requestid;
    public Long timestamp;
    public String country;
    public String lang;
    public String auth_code;
    public String auth_client_id;
    public ClientIdentifier client_identifier;
    public ClientVersion client_version;

    public Builder() {
    }

    public Builder(RequestShopeepayAuthLogin message) {
      super(message);
      if (message == null) return;
      this.requestid = message.requestid;
      this.timestamp = message.timestamp;
      this.country = message.country;
      this.lang = message.lang;
      this.auth_code = message.auth_code;
      this.auth_client_id = message.auth_client_id;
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

    public Builder auth_code(String auth_code) {
      this.auth_code = auth_code;
      return this;
    }

    public Builder auth_client_id(String auth_client_id) {
      this.auth_client_id = auth_client_id;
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
    public RequestShopeepayAuthLogin build() {
      return new RequestShopeepayAuthLogin(this);
    }
  }
}
