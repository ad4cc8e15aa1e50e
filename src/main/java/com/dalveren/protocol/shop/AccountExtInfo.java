package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message for extra account settings, sent as bytes inside SetUserInfo.extinfo.
 */
public final class AccountExtInfo extends Message {
  public static final Boolean DEFAULT_HIDE_FROM_CONTACT = false;
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.BOOL)
  public final Boolean hide_from_contact;

  public AccountExtInfo(Boolean hide_from_contact) {
    this.hide_from_contact = hide_from_contact;
  }

  private AccountExtInfo(Builder builder) {
    this(builder.hide_from_contact);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AccountExtInfo)) return false;
    AccountExtInfo o = (AccountExtInfo) other;
    return equals(hide_from_contact, o.hide_from_contact);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (hide_from_contact != null ? hide_from_contact.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<AccountExtInfo> {
    public Boolean hide_from_contact;

    public Builder() {
    }

    public Builder(AccountExtInfo message) {
      super(message);
      if (message == null) return;
      this.hide_from_contact = message.hide_from_contact;
    }

    public Builder hide_from_contact(Boolean hide_from_contact) {
      this.hide_from_contact = hide_from_contact;
      return this;
    }

    @Override
    public AccountExtInfo build() {
      return new AccountExtInfo(this);
    }
  }
}
