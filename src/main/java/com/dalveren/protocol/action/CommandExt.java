package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

/**
 * Extended command ids, sent under CMD_LONG_CMD to an extended server. They must fit in one byte.
 */
public enum CommandExt implements ProtoEnum {
  CMD_APPLE_LOGIN(1),
  CMD_GOOGLE_LOGIN(2),
  CMD_CLIENT_STATS(3),
  CMD_CHECK_WHATS_APP_AVAILABILTY(4),
  CMD_CHECK_CAPTCHA_V2(5),
  CMD_CART_GET_COUNT(6),
  CMD_GET_SNAPSHOT_BATCH(7),
  CMD_ACTION_GET_CONTENT_V2(8),
  CMD_TOB_TOKEN_LOGIN(9),
  CMD_TOB_LOGOUT(10),
  CMD_LKPP_LOGIN(11),
  CMD_IVS_LOGIN(12),
  CMD_SHOPEEPAY_TOKEN_LOGIN(13),
  CMD_SHOPEEPAY_AUTH_LOGIN(14),
  CMD_SHOPEEPAY_VCODE_LOGIN(15),
  CMD_SHOPEEPAY_REGISTER(16),
  CMD_SHOPEEPAY_LOGOUT(17),
  CMD_BIZ_CHAT_RECV(18);

  private final int value;

  CommandExt(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
