/*
 * Wire message that pairs a Header (tag 1) with a body of bytes (tag 2). The fields are final, so
 * an event is built either directly or through the nested Builder, which can also copy an existing
 * event so it can be changed.
 */
package com.dalveren.sz.sztrackingkit.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.e;

public final class Event extends Message {

  public static final e DEFAULT_BODY = e.e_3;
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1)
  public final Header header;
  @ProtoField(tag = 2, type = Message.Datatype.BYTES)
  public final e body;

  private Event(Builder builder) {
    this(builder.header, builder.body);
    setBuilder(builder);
  }

  public Event(Header header, e body) {
    this.header = header;
    this.body = body;
  }

  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Event)) return false;
    Event o = (Event) other;
    // Equality compares only the header and the body, using the two-argument helper inherited from
    // Message.
    return equals(header, o.header)
        && equals(body, o.body);
  }

  public int hashCode() {
    // The hashCode field is a cache inherited from Message, and zero means not yet computed, so a
    // hash that really is zero is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = header != null ? header.hashCode() : 0;
      result = result * 37 + (body != null ? body.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Event> {
    public Header header;

    public e body;

    public Builder() {
    }

    public Builder(Event message) {
      super(message);
      // A null source leaves both fields null.
      if (message == null) return;
      this.header = message.header;
      this.body = message.body;
    }

    public Builder header(Header header) {
      this.header = header;
      return this;
    }

    public Builder body(e body) {
      this.body = body;
      return this;
    }

    @Override
    public Event build() {
      return new Event(this);
    }
  }
}
