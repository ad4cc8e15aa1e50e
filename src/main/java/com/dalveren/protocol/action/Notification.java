package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message for a server push notification: its code or task name says what happened, the custom
 * data carries a JSON payload, and the ids name the activity, action or group it concerns. Only the
 * fields the app reads are declared; the tags define the encoded form.
 */
public final class Notification extends Message {
  public static final Long DEFAULT_ID = 0L;
  public static final Long DEFAULT_USERID = 0L;
  public static final Integer DEFAULT_NOTICODE = 0;
  public static final String DEFAULT_TASK_NAME = "";
  public static final String DEFAULT_CUSTOM_DATA = "";
  public static final Integer DEFAULT_CTIME = 0;
  public static final Long DEFAULT_ACTIVITY_ID = 0L;
  public static final Long DEFAULT_ACTION_ID = 0L;
  public static final Long DEFAULT_GROUPID = 0L;
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.INT64)
  public final Long id;
  @ProtoField(tag = 2, type = Message.Datatype.INT64)
  public final Long userid;
  @ProtoField(tag = 3, type = Message.Datatype.INT32)
  public final Integer noticode;
  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String task_name;
  @ProtoField(tag = 5, type = Message.Datatype.STRING)
  public final String custom_data;
  @ProtoField(tag = 6, type = Message.Datatype.INT32)
  public final Integer ctime;
  @ProtoField(tag = 7, type = Message.Datatype.INT64)
  public final Long activity_id;
  @ProtoField(tag = 8, type = Message.Datatype.INT64)
  public final Long action_id;
  @ProtoField(tag = 9, type = Message.Datatype.INT64)
  public final Long groupid;

  private Notification(Builder builder) {
    this.id = builder.id;
    this.userid = builder.userid;
    this.noticode = builder.noticode;
    this.task_name = builder.task_name;
    this.custom_data = builder.custom_data;
    this.ctime = builder.ctime;
    this.activity_id = builder.activity_id;
    this.action_id = builder.action_id;
    this.groupid = builder.groupid;
    setBuilder(builder);
  }

  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Notification)) return false;
    Notification o = (Notification) other;
    return equals(id, o.id)
        && equals(userid, o.userid)
        && equals(noticode, o.noticode)
        && equals(task_name, o.task_name)
        && equals(custom_data, o.custom_data)
        && equals(ctime, o.ctime)
        && equals(activity_id, o.activity_id)
        && equals(action_id, o.action_id)
        && equals(groupid, o.groupid);
  }

  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = id != null ? id.hashCode() : 0;
      result = result * 37 + (userid != null ? userid.hashCode() : 0);
      result = result * 37 + (noticode != null ? noticode.hashCode() : 0);
      result = result * 37 + (task_name != null ? task_name.hashCode() : 0);
      result = result * 37 + (custom_data != null ? custom_data.hashCode() : 0);
      result = result * 37 + (ctime != null ? ctime.hashCode() : 0);
      result = result * 37 + (activity_id != null ? activity_id.hashCode() : 0);
      result = result * 37 + (action_id != null ? action_id.hashCode() : 0);
      result = result * 37 + (groupid != null ? groupid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Notification> {
    public Long id;
    public Long userid;
    public Integer noticode;
    public String task_name;
    public String custom_data;
    public Integer ctime;
    public Long activity_id;
    public Long action_id;
    public Long groupid;

    public Builder() {
    }

    public Builder(Notification message) {
      super(message);
      if (message == null) return;
      this.id = message.id;
      this.userid = message.userid;
      this.noticode = message.noticode;
      this.task_name = message.task_name;
      this.custom_data = message.custom_data;
      this.ctime = message.ctime;
      this.activity_id = message.activity_id;
      this.action_id = message.action_id;
      this.groupid = message.groupid;
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder userid(Long userid) {
      this.userid = userid;
      return this;
    }

    public Builder noticode(Integer noticode) {
      this.noticode = noticode;
      return this;
    }

    public Builder task_name(String task_name) {
      this.task_name = task_name;
      return this;
    }

    public Builder custom_data(String custom_data) {
      this.custom_data = custom_data;
      return this;
    }

    public Builder ctime(Integer ctime) {
      this.ctime = ctime;
      return this;
    }

    public Builder activity_id(Long activity_id) {
      this.activity_id = activity_id;
      return this;
    }

    public Builder action_id(Long action_id) {
      this.action_id = action_id;
      return this;
    }

    public Builder groupid(Long groupid) {
      this.groupid = groupid;
      return this;
    }

    @Override
    public Notification build() {
      return new Notification(this);
    }
  }
}
