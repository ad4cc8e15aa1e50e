package com.dalveren.sz.sztrackingkit.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/** Wire message holding the events of one report. */
public final class EventList extends Message {

  public static final List<Event> DEFAULT_EVENTS = Collections.emptyList();
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = Event.class)
  public final List<Event> events;

  private EventList(Builder builder) {
    this(builder.events);
    setBuilder(builder);
  }

  public EventList(List<Event> events) {
    this.events = immutableCopyOf(events);
  }

  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EventList)) return false;
    return equals(events, ((EventList) other).events);
  }

  public int hashCode() {
    int result = hashCode;
    return result != 0 ? result : (hashCode = events != null ? events.hashCode() : 1);
  }

  public static final class Builder extends Message.Builder<EventList> {
    public List<Event> events;

    public Builder() {
    }

    public Builder(EventList message) {
      super(message);
      if (message == null) return;
      this.events = copyOf(message.events);
    }

    public Builder events(List<Event> events) {
      this.events = checkForNulls(events);
      return this;
    }

    @Override
    public EventList build() {
      return new EventList(this);
    }
  }
}
