package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;
import okio.ByteString;

/**
 * Wire message for the set-user-info request (command 67): device, push token, account settings and switch-account list.
 */
public final class SetUserInfo extends Message {
  public static final String DEFAULT_REQUESTID = "";
  public static final String DEFAULT_COUNTRY = "";
  public static final ByteString DEFAULT_DEVICEID = ByteString.EMPTY;
  public static final Integer DEFAULT_APPVERSION = 0;
  public static final String DEFAULT_MACHINE_CODE = "";
  public static final String DEFAULT_LANGUAGE = "";
  public static final ByteString DEFAULT_PN_TOKEN = ByteString.EMPTY;
  public static final ByteString DEFAULT_EXTINFO = ByteString.EMPTY;
  public static final List<SwitchAccountInfo> DEFAULT_SWITCH_ACCOUNT_LIST = Collections.emptyList();
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String requestid;
  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String country;
  @ProtoField(tag = 3, type = Message.Datatype.BYTES)
  public final ByteString deviceid;
  @ProtoField(tag = 4, type = Message.Datatype.INT32)
  public final Integer appversion;
  @ProtoField(tag = 5, type = Message.Datatype.STRING)
  public final String machine_code;
  @ProtoField(tag = 6)
  public final DeviceExt ext;
  @ProtoField(tag = 7, type = Message.Datatype.STRING)
  public final String language;
  @ProtoField(tag = 8, type = Message.Datatype.BYTES)
  public final ByteString pn_token;
  @ProtoField(tag = 9, type = Message.Datatype.BYTES)
  public final ByteString extinfo;
  @ProtoField(tag = 10, label = Message.Label.REPEATED, messageType = SwitchAccountInfo.class)
  public final List<SwitchAccountInfo> switch_account_list;

  public SetUserInfo(String requestid, String country, ByteString deviceid, Integer appversion, String machine_code, DeviceExt ext, String language, ByteString pn_token, ByteString extinfo, List<SwitchAccountInfo> switch_account_list) {
    this.requestid = requestid;
    this.country = country;
    this.deviceid = deviceid;
    this.appversion = appversion;
    this.machine_code = machine_code;
    this.ext = ext;
    this.language = language;
    this.pn_token = pn_token;
    this.extinfo = extinfo;
    this.switch_account_list = immutableCopyOf(switch_account_list);
  }

  private SetUserInfo(Builder builder) {
    this(builder.requestid, builder.country, builder.deviceid, builder.appversion, builder.machine_code, builder.ext, builder.language, builder.pn_token, builder.extinfo, builder.switch_account_list);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SetUserInfo)) return false;
    SetUserInfo o = (SetUserInfo) other;
    return equals(requestid, o.requestid)
        && equals(country, o.country)
        && equals(deviceid, o.deviceid)
        && equals(appversion, o.appversion)
        && equals(machine_code, o.machine_code)
        && equals(ext, o.ext)
        && equals(language, o.language)
        && equals(pn_token, o.pn_token)
        && equals(extinfo, o.extinfo)
        && equals(switch_account_list, o.switch_account_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (requestid != null ? requestid.hashCode() : 0);
      result = result * 37 + (country != null ? country.hashCode() : 0);
      result = result * 37 + (deviceid != null ? deviceid.hashCode() : 0);
      result = result * 37 + (appversion != null ? appversion.hashCode() : 0);
      result = result * 37 + (machine_code != null ? machine_code.hashCode() : 0);
      result = result * 37 + (ext != null ? ext.hashCode() : 0);
      result = result * 37 + (language != null ? language.hashCode() : 0);
      result = result * 37 + (pn_token != null ? pn_token.hashCode() : 0);
      result = result * 37 + (extinfo != null ? extinfo.hashCode() : 0);
      result = result * 37 + (switch_account_list != null ? switch_account_list.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SetUserInfo> {
    public String requestid;
    public String country;
    public ByteString deviceid;
    public Integer appversion;
    public String machine_code;
    public DeviceExt ext;
    public String language;
    public ByteString pn_token;
    public ByteString extinfo;
    public List<SwitchAccountInfo> switch_account_list;

    public Builder() {
    }

    public Builder(SetUserInfo message) {
      super(message);
      if (message == null) return;
      this.requestid = message.requestid;
      this.country = message.country;
      this.deviceid = message.deviceid;
      this.appversion = message.appversion;
      this.machine_code = message.machine_code;
      this.ext = message.ext;
      this.language = message.language;
      this.pn_token = message.pn_token;
      this.extinfo = message.extinfo;
      this.switch_account_list = copyOf(message.switch_account_list);
    }

    public Builder requestid(String requestid) {
      this.requestid = requestid;
      return this;
    }

    public Builder country(String country) {
      this.country = country;
      return this;
    }

    public Builder deviceid(ByteString deviceid) {
      this.deviceid = deviceid;
      return this;
    }

    public Builder appversion(Integer appversion) {
      this.appversion = appversion;
      return this;
    }

    public Builder machine_code(String machine_code) {
      this.machine_code = machine_code;
      return this;
    }

    public Builder ext(DeviceExt ext) {
      this.ext = ext;
      return this;
    }

    public Builder language(String language) {
      this.language = language;
      return this;
    }

    public Builder pn_token(ByteString pn_token) {
      this.pn_token = pn_token;
      return this;
    }

    public Builder extinfo(ByteString extinfo) {
      this.extinfo = extinfo;
      return this;
    }

    public Builder switch_account_list(List<SwitchAccountInfo> switch_account_list) {
      this.switch_account_list = checkForNulls(switch_account_list);
      return this;
    }

    @Override
    public SetUserInfo build() {
      return new SetUserInfo(this);
    }
  }
}
