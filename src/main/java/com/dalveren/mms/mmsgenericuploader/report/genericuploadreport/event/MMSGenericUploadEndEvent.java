package com.dalveren.mms.mmsgenericuploader.report.genericuploadreport.event;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import com.dalveren.mms.mmsgenericuploader.report.genericuploadreport.event.MMSGenericUploadEventCommon;

/**
 * Wire message reporting the end of a generic upload and its total time in milliseconds.
 * Every field is optional; the tags follow the order the reporters fill them in.
 */
public final class MMSGenericUploadEndEvent extends Message {

	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_TOTAL_COST = 0;

	@ProtoField(tag = 1)
	public final MMSGenericUploadEventCommon common;

	@ProtoField(tag = 2, type = Datatype.UINT32)
	public final Integer total_cost;

	public MMSGenericUploadEndEvent(MMSGenericUploadEventCommon common, Integer total_cost) {
		this.common = common;
		this.total_cost = total_cost;
	}

	private MMSGenericUploadEndEvent(Builder builder) {
		this(builder.common, builder.total_cost);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof MMSGenericUploadEndEvent))
			return false;
		MMSGenericUploadEndEvent o = (MMSGenericUploadEndEvent) obj;
		return equals(common, o.common)
				&& equals(total_cost, o.total_cost);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = common != null ? common.hashCode() : 0;
			result = result * 37 + (total_cost != null ? total_cost.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		return new StringBuilder("MMSGenericUploadEndEvent{")
			.append("common=").append(common)
			.append(", total_cost=").append(total_cost)
			.append('}')
			.toString();
	}

	public static final class Builder extends Message.Builder<MMSGenericUploadEndEvent> {

		public MMSGenericUploadEventCommon common;
		public Integer total_cost;

		public Builder() {}

		public Builder(MMSGenericUploadEndEvent message) {
			super(message);
			if (message == null) return;
			this.common = message.common;
			this.total_cost = message.total_cost;
		}

		@Override
		public MMSGenericUploadEndEvent build() {
			checkRequiredFields();
			return new MMSGenericUploadEndEvent(this);
		}

		public Builder common(MMSGenericUploadEventCommon common) {
			this.common = common;
			return this;
		}

		public Builder total_cost(Integer total_cost) {
			this.total_cost = total_cost;
			return this;
		}

	}
}
