package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message for the logged-in account inside a login response. Only the fields the app reads
 * are declared; the tags define the encoded form.
 */
public final class Account extends Message {

  public static final Long DEFAULT_USERID = 0L;
  public static final Long DEFAULT_SHOPID = 0L;
  public static final String DEFAULT_COUNTRY = "";
  public static final String DEFAULT_PHONE = "";
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.INT64)
  public final Long userid;
  @ProtoField(tag = 2, type = Message.Datatype.INT64)
  public final Long shopid;
  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String country;
  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String phone;

  private Account(Builder builder) {
    this(builder.userid, builder.shopid, builder.country, builder.phone);
    setBuilder(builder);
  }

  public Account(Long userid, Long shopid, String country, String phone) {
    this.userid = userid;
    this.shopid = shopid;
    this.country = country;
    this.phone = phone;
  }

  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Account)) return false;
    Account o = (Account) other;
    return equals(userid, o.userid)
        && equals(shopid, o.shopid)
        && equals(country, o.country)
        && equals(phone, o.phone);
  }

  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = userid != null ? userid.hashCode() : 0;
      result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
      result = result * 37 + (country != null ? country.hashCode() : 0);
      result = result * 37 + (phone != null ? phone.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Account> {
    public Long userid;
    public Long shopid;
    public String country;
    public String phone;

    public Builder() {
    }

    public Builder(Account message) {
      super(message);
      if (message == null) return;
      this.userid = message.userid;
      this.shopid = message.shopid;
      this.country = message.country;
      this.phone = message.phone;
    }

    public Builder userid(Long userid) {
      this.userid = userid;
      return this;
    }

    public Builder shopid(Long shopid) {
      this.shopid = shopid;
      return this;
    }

    public Builder country(String country) {
      this.country = country;
      return this;
    }

    public Builder phone(String phone) {
      this.phone = phone;
      return this;
    }

    @Override
    public Account build() {
      return new Account(this);
    }
  }
}
