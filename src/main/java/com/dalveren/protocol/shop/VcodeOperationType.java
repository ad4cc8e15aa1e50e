package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

/**
 * What a verification code is requested for.
 */
public enum VcodeOperationType implements ProtoEnum {
  SHOPEEPAY_LOGIN_WITH_PHONE(1),
  SHOPEEPAY_REGISTER_WITH_PHONE(2);

  private final int value;

  VcodeOperationType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
