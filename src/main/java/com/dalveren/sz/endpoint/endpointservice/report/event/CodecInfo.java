package com.dalveren.sz.endpoint.endpointservice.report.event;

import com.squareup.wire.Message;

/**
 * Wire message for one codec entry of MmsDeviceInfoEvent. No field of it is filled by this app,
 * so it is written with none.
 */
public final class CodecInfo extends Message {

	private static final long serialVersionUID = 0L;

	private CodecInfo(Builder builder) {
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof CodecInfo;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	public static final class Builder extends Message.Builder<CodecInfo> {

		public Builder() {}

		public Builder(CodecInfo message) {
			super(message);
		}

		@Override
		public CodecInfo build() {
			return new CodecInfo(this);
		}
	}
}
