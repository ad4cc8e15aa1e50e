package com.dalveren.protocol.coreserver.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message for the header of a framed TCP message (app type, command, message type, routing and tracing values).
 */
public final class MessageHeader extends Message {
  public static final Integer DEFAULT_APP_TYPE = 0;
  public static final Integer DEFAULT_CMD = 0;
  public static final Integer DEFAULT_MESSAGE_TYPE = 0;
  public static final Integer DEFAULT_TIMEOUT = 0;
  public static final Integer DEFAULT_BUSINESS_ID = 0;
  public static final String DEFAULT_COUNTRY_ID = "";
  public static final String DEFAULT_SHOPEE_BAGGAGE = "";
  public static final Boolean DEFAULT_EXTENDED_SERVICE = false;
  public static final Integer DEFAULT_SERVICE_ID = 0;
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.INT32)
  public final Integer app_type;
  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public final Integer cmd;
  @ProtoField(tag = 3, type = Message.Datatype.INT32)
  public final Integer message_type;
  @ProtoField(tag = 4, type = Message.Datatype.INT32)
  public final Integer timeout;
  @ProtoField(tag = 5, type = Message.Datatype.INT32)
  public final Integer business_id;
  @ProtoField(tag = 6, type = Message.Datatype.STRING)
  public final String country_id;
  @ProtoField(tag = 7, type = Message.Datatype.STRING)
  public final String shopee_baggage;
  @ProtoField(tag = 8, type = Message.Datatype.BOOL)
  public final Boolean extended_service;
  @ProtoField(tag = 9, type = Message.Datatype.INT32)
  public final Integer service_id;

  public MessageHeader(Integer app_type, Integer cmd, Integer message_type, Integer timeout, Integer business_id, String country_id, String shopee_baggage, Boolean extended_service, Integer service_id) {
    this.app_type = app_type;
    this.cmd = cmd;
    this.message_type = message_type;
    this.timeout = timeout;
    this.business_id = business_id;
    this.country_id = country_id;
    this.shopee_baggage = shopee_baggage;
    this.extended_service = extended_service;
    this.service_id = service_id;
  }

  private MessageHeader(Builder builder) {
    this(builder.app_type, builder.cmd, builder.message_type, builder.timeout, builder.business_id, builder.country_id, builder.shopee_baggage, builder.extended_service, builder.service_id);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MessageHeader)) return false;
    MessageHeader o = (MessageHeader) other;
    return equals(app_type, o.app_type)
        && equals(cmd, o.cmd)
        && equals(message_type, o.message_type)
        && equals(timeout, o.timeout)
        && equals(business_id, o.business_id)
        && equals(country_id, o.country_id)
        && equals(shopee_baggage, o.shopee_baggage)
        && equals(extended_service, o.extended_service)
        && equals(service_id, o.service_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (app_type != null ? app_type.hashCode() : 0);
      result = result * 37 + (cmd != null ? cmd.hashCode() : 0);
      result = result * 37 + (message_type != null ? message_type.hashCode() : 0);
      result = result * 37 + (timeout != null ? timeout.hashCode() : 0);
      result = result * 37 + (business_id != null ? business_id.hashCode() : 0);
      result = result * 37 + (country_id != null ? country_id.hashCode() : 0);
      result = result * 37 + (shopee_baggage != null ? shopee_baggage.hashCode() : 0);
      result = result * 37 + (extended_service != null ? extended_service.hashCode() : 0);
      result = result * 37 + (service_id != null ? service_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MessageHeader> {
    public Integer app_type;
    public Integer cmd;
    public Integer message_type;
    public Integer timeout;
    public Integer business_id;
    public String country_id;
    public String shopee_baggage;
    public Boolean extended_service;
    public Integer service_id;

    public Builder() {
    }

    public Builder(MessageHeader message) {
      super(message);
      if (message == null) return;
      this.app_type = message.app_type;
      this.cmd = message.cmd;
      this.message_type = message.message_type;
      this.timeout = message.timeout;
      this.business_id = message.business_id;
      this.country_id = message.country_id;
      this.shopee_baggage = message.shopee_baggage;
      this.extended_service = message.extended_service;
      this.service_id = message.service_id;
    }

    public Builder app_type(Integer app_type) {
      this.app_type = app_type;
      return this;
    }

    public Builder cmd(Integer cmd) {
      this.cmd = cmd;
      return this;
    }

    public Builder message_type(Integer message_type) {
      this.message_type = message_type;
      return this;
    }

    public Builder timeout(Integer timeout) {
      this.timeout = timeout;
      return this;
    }

    public Builder business_id(Integer business_id) {
      this.business_id = business_id;
      return this;
    }

    public Builder country_id(String country_id) {
      this.country_id = country_id;
      return this;
    }

    public Builder shopee_baggage(String shopee_baggage) {
      this.shopee_baggage = shopee_baggage;
      return this;
    }

    public Builder extended_service(Boolean extended_service) {
      this.extended_service = extended_service;
      return this;
    }

    public Builder service_id(Integer service_id) {
      this.service_id = service_id;
      return this;
    }

    @Override
    public MessageHeader build() {
      return new MessageHeader(this);
    }
  }
}
