package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message for the ShopeePay logout request.
 */
public final class RequestShopeepayLogout extends Message {
  public static final String DEFAULT_REQUESTID = "";
  public static final Long DEFAULT_TIMESTAMP = 0L;
  public static final String DEFAULT_COUNTRY = "";
  public static final String DEFAULT_TOKEN = "";
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String requestid;
  @ProtoField(tag = 2, type = Message.Datatype.INT64)
  public final Long timestamp;
  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String country;
  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String token;
  @ProtoField(tag = 5)
  public final ClientIdentifier client_identifier;
  @ProtoField(tag = 6)
  public final ClientVersion client_version;

  public RequestShopeepayLogout(String requestid, Long timestamp, String country, String token, ClientIdentifier client_identifier, ClientVersion client_version) {
    this.requestid = requestid;
    this.timestamp = timestamp;
    this.country = country;
    this.token = token;
    this.client_identifier = client_identifier;
    this.client_version = client_version;
  }

  private RequestShopeepayLogout(Builder builder) {
    this(builder.requestid, builder.timestamp, builder.country, builder.token, builder.client_identifier, builder.client_version);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RequestShopeepayLogout)) return false;
    RequestShopeepayLogout o = (RequestShopeepayLogout) other;
    return equals(requestid, o.requestid)
        && equals(timestamp, o.timestamp)
        && equals(country, o.country)
        && equals(token, o.token)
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
      result = result * 37 + (client_identifier != null ? client_identifier.hashCode() : 0);
      result = result * 37 + (client_version != null ? client_version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<RequestShopeepayLogout> {
    public String requestid;
    public Long timestamp;
    public String country;
    public String token;
    public ClientIdentifier client_identifier;
    public ClientVersion client_version;

    public Builder() {
    }

    public Builder(RequestShopeepayLogout message) {
      super(message);
      if (message == null) return;
      this.requestid = message.requestid;
      this.timestamp = message.timestamp;
      this.country = message.country;
      this.token = message.token;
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

    public Builder client_identifier(ClientIdentifier client_identifier) {
      this.client_identifier = client_identifier;
      return this;
    }

    public Builder client_version(ClientVersion client_version) {
      this.client_version = client_version;
      return this;
    }

    @Override
    public RequestShopeepayLogout build() {
      return new RequestShopeepayLogout(this);
    }
  }
}
