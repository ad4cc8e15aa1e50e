package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

/**
 * Client app type carried in the message header and the user agent.
 */
public enum AppType implements ProtoEnum {
  APP_TYPE_UNKNOWN(0),
  APP_TYPE_SHOPEE_USER(1),
  APP_TYPE_SHOPEE_SELLER(2),
  APP_TYPE_SHOPEEPAY_USER(3);

  private final int value;

  AppType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
