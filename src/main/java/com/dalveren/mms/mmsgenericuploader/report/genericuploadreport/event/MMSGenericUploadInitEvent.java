package com.dalveren.mms.mmsgenericuploader.report.genericuploadreport.event;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import com.dalveren.mms.mmsgenericuploader.report.genericuploadreport.event.MMSGenericUploadEventCommon;

/**
 * Wire message reporting the start of a generic upload.
 * Every field is optional; the tags follow the order the reporters fill them in.
 */
public final class MMSGenericUploadInitEvent extends Message {

	private static final long serialVersionUID = 0L;


	@ProtoField(tag = 1)
	public final MMSGenericUploadEventCommon common;

	public MMSGenericUploadInitEvent(MMSGenericUploadEventCommon common) {
		this.common = common;
	}

	private MMSGenericUploadInitEvent(Builder builder) {
		this(builder.common);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof MMSGenericUploadInitEvent))
			return false;
		MMSGenericUploadInitEvent o = (MMSGenericUploadInitEvent) obj;
		return equals(common, o.common);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = common != null ? common.hashCode() : 0;
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		return new StringBuilder("MMSGenericUploadInitEvent{")
			.append("common=").append(common)
			.append('}')
			.toString();
	}

	public static final class Builder extends Message.Builder<MMSGenericUploadInitEvent> {

		public MMSGenericUploadEventCommon common;

		public Builder() {}

		public Builder(MMSGenericUploadInitEvent message) {
			super(message);
			if (message == null) return;
			this.common = message.common;
		}

		@Override
		public MMSGenericUploadInitEvent build() {
			checkRequiredFields();
			return new MMSGenericUploadInitEvent(this);
		}

		public Builder common(MMSGenericUploadEventCommon common) {
			this.common = common;
			return this;
		}

	}
}
