/*
 * Immutable Wire protobuf message with seven numeric fields: tags 1 to 3 are required UINT32
 * values, and tags 4 to 7 are optional (two UINT32 and two DOUBLE). Instances come either from the
 * public constructor, which takes every field as given, or from the nested Builder, whose build()
 * checks the required fields before passing its values to the private constructor. equals compares
 * all seven fields. hashCode folds the fields in tag order with multiplier 37 and caches the
 * result in the inherited hashCode field.
 */
package com.dalveren.sz.endpoint.endpointservice.report.event;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MMSGetEndpointCfgEvent extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * These defaults are not applied by the constructor, so any field left unset stays null on the
	 * message.
	 */
	public static final Integer DEFAULT_ACTION_ID = 0;
	public static final Integer DEFAULT_COST = 0;
	public static final Integer DEFAULT_TRIGGER_SCENE = 0;
	public static final Integer DEFAULT_VER = 0;
	public static final Integer DEFAULT_RETRY_COUNT = 0;
	public static final Double DEFAULT_LATITUDE = 0.0;
	public static final Double DEFAULT_LONGITUDE = 0.0;

	/**
	 * The tag numbers and wire types fix the encoding, so changing a tag breaks decoding by peers
	 * that use the current numbering.
	 */
	@ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer action_id;

	@ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer cost;

	@ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer trigger_scene;

	@ProtoField(tag = 4, type = Datatype.UINT32)
	public final Integer ver;

	@ProtoField(tag = 5, type = Datatype.UINT32)
	public final Integer retry_count;

	@ProtoField(tag = 6, type = Datatype.DOUBLE)
	public final Double latitude;

	@ProtoField(tag = 7, type = Datatype.DOUBLE)
	public final Double longitude;

	public MMSGetEndpointCfgEvent(Integer action_id, Integer cost, Integer trigger_scene, Integer ver,
			Integer retry_count, Double latitude, Double longitude) {
		this.action_id = action_id;
		this.cost = cost;
		this.trigger_scene = trigger_scene;
		this.ver = ver;
		this.retry_count = retry_count;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Field values pass through the public constructor first; only after that is the builder
	 * handed to the Message base class.
	 */
	private MMSGetEndpointCfgEvent(Builder builder) {
		this(builder.action_id, builder.cost, builder.trigger_scene, builder.ver, builder.retry_count,
				builder.latitude, builder.longitude);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof MMSGetEndpointCfgEvent))
			return false;
		MMSGetEndpointCfgEvent o = (MMSGetEndpointCfgEvent) obj;
		// This relies on the base class's two-argument equals, which treats two nulls as equal, so
		// an unset optional field on both sides still matches.
		return equals(action_id, o.action_id) && equals(cost, o.cost) && equals(trigger_scene, o.trigger_scene)
				&& equals(ver, o.ver) && equals(retry_count, o.retry_count) && equals(latitude, o.latitude)
				&& equals(longitude, o.longitude);
	}

	@Override
	public int hashCode() {
		// A cached value of 0 means not yet computed, so a message whose hash really is 0 is
		// recomputed on each call. For example, with all fields null, every step yields 0*37+0.
		int result = hashCode;
		if (result == 0) {
			result = action_id != null ? action_id.hashCode() : 0;
			result = result * 37 + (cost != null ? cost.hashCode() : 0);
			result = result * 37 + (trigger_scene != null ? trigger_scene.hashCode() : 0);
			result = result * 37 + (ver != null ? ver.hashCode() : 0);
			result = result * 37 + (retry_count != null ? retry_count.hashCode() : 0);
			result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
			result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		return new StringBuilder("MMSGetEndpointCfgEvent{action_id=")
			.append(action_id)
			.append(", ").append("cost=")
			.append(cost)
			.append(", ").append("trigger_scene=")
			.append(trigger_scene)
			.append(", ").append("ver=")
			.append(ver)
			.append(", ").append("retry_count=")
			.append(retry_count)
			.append(", ").append("latitude=")
			.append(latitude)
			.append(", ").append("longitude=")
			.append(longitude)
			.append('}')
			.toString();
	}

	/**
	 * The fields are public and mutable and the setters return this, so values can be set in any
	 * order and changed until build() is called.
	 */
	public static final class Builder extends Message.Builder<MMSGetEndpointCfgEvent> {

		public Integer action_id;
		public Integer cost;
		public Integer trigger_scene;
		public Integer ver;
		public Integer retry_count;
		public Double latitude;
		public Double longitude;

		public Builder() {}

		/**
		 * With a null message, only the base constructor runs and every field stays null.
		 */
		public Builder(MMSGetEndpointCfgEvent message) {
			super(message);
			if (message == null) return;
			this.action_id = message.action_id;
			this.cost = message.cost;
			this.trigger_scene = message.trigger_scene;
			this.ver = message.ver;
			this.retry_count = message.retry_count;
			this.latitude = message.latitude;
			this.longitude = message.longitude;
		}

		@Override
		public MMSGetEndpointCfgEvent build() {
			// checkRequiredFields rejects a builder whose action_id, cost or trigger_scene is
			// null, because these are the three REQUIRED fields. The optional fields may remain
			// null.
			checkRequiredFields();
			return new MMSGetEndpointCfgEvent(this);
		}

		public Builder action_id(Integer action_id) {
			this.action_id = action_id;
			return this;
		}

		public Builder cost(Integer cost) {
			this.cost = cost;
			return this;
		}

		public Builder latitude(Double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder longitude(Double longitude) {
			this.longitude = longitude;
			return this;
		}

		public Builder retry_count(Integer retry_count) {
			this.retry_count = retry_count;
			return this;
		}

		public Builder trigger_scene(Integer trigger_scene) {
			this.trigger_scene = trigger_scene;
			return this;
		}

		public Builder ver(Integer ver) {
			this.ver = ver;
			return this;
		}
	}
}
