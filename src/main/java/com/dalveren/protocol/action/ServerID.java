package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

/**
 * Server ids that extended commands are addressed to.
 */
public enum ServerID implements ProtoEnum {
  CORE_SERVER(0),
  CORE_SERVER_EXT(1);

  private final int value;

  ServerID(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
