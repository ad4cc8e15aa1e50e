package com.dalveren.protocol.ads.action;

import com.squareup.wire.ProtoEnum;

/**
 * Platform a request comes from.
 */
public enum TrackingPlatformType implements ProtoEnum {
  UNKNOWN(0),
  ANDROID_APP(1),
  IOS_APP(2),
  PC_WEB(3),
  MOBILE_WEB(4);

  private final int value;

  TrackingPlatformType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
