package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message for the ShopeePay token (auto) login request.
 */
public final class RequestShopeepayTokenLogin extends Message {
  public static final String DEFAULT_REQUESTID = "";
  public static final Long DEFAULT_TIMESTAMP = 0L;
  public static final String DEFAULT_COUNTRY = "";
  public static final String DEFAULT_TOKEN = "";
  public static final String DEFAULT_PHONE = "";
  public static final String DEFAULT_USERNAME = "";
  public static final String DEFAULT_EMAIL = "";
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String requestid;
  @ProtoField(tag = 2, type = Message.Datatype.INT64)
  public final Long timestamp;
  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String country;
  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String token;
  @ProtoField(tag = 5, type = Message.Datatype.STRING)
  public final String phone;
  @ProtoField(tag = 6, type = Message.Datatype.STRING)
  public final String username;
  @ProtoField(tag = 7, type = Message.Datatype.STRING)
  public final String email;
  @ProtoField(tag = 8)
  public final ClientIdentifier client_identifier;
  @ProtoField(tag = 9)
  public final ClientVersion client_version;

  public RequestShopeepayTokenLogin(String requestid, Long timestamp, String country, String token, String phone, String username, String email, ClientIdentifier client_identifier, ClientVersion client_version) {
    this.requestid = requestid;
    this.timestamp = timestamp;
    this.country = country;
    this.token = token;
    this.phone = phone;
    this.username = username;
    this.email = email;
    this.client_identifier = client_identifier;
    this.client_version = client_version;
  }

  private RequestShopeepayTokenLogin(Builder builder) {
    this(builder.requestid, builder.timestamp, builder.country, builder.token, builder.phone, builder.username, builder.email, builder.client_identifier, builder.client_version);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RequestShopeepayTokenLogin)) return false;
    RequestShopeepayTokenLogin o = (RequestShopeepayTokenLogin) other;
    return equals(requestid, o.requestid)
        && equals(timestamp, o.timestamp)
        && equals(country, o.country)
        && equals(token, o.token)
        && equals(phone, o.phone)
        && equals(username, o.username)
        && equals(email, o.email)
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
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (phone != null ? phone.hashCode() : 0);
      result = result * 37 + (username != null ? username.hashCode() : 0);
      result = result * 37 + (email != null ? email.hashCode() : 0);
      result = result * 37 + (client_identifier != null ? client_identifier.hashCode() : 0);
      result = result * 37 + (client_version != null ? client_version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<RequestShopeepayTokenLogin> {
    public String requestid;
    public Long timestamp;
    public String country;
    public String token;
    public String phone;
    public String username;
    public String email;
    public ClientIdentifier client_identifier;
    public ClientVersion client_version;

    public Builder() {
    }

    public Builder(RequestShopeepayTokenLogin message) {
      super(message);
      if (message == null) return;
      this.requestid = message.requestid;
      this.timestamp = message.timestamp;
      this.country = message.country;
      this.token = message.token;
      this.phone = message.phone;
      this.username = message.username;
      this.email = message.email;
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

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public Builder phone(String phone) {
      this.phone = phone;
      return this;
    }

    public Builder username(String username) {
      this.username = username;
      return this;
    }

    public Builder email(String email) {
      this.email = email;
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
    public RequestShopeepayTokenLogin build() {
      return new RequestShopeepayTokenLogin(this);
    }
  }
}
