/*
 * Wire protobuf message that pairs a repeated list of CodecInfo entries (tag 1) with an optional
 * UINT64 memory size (tag 2). The constructor passes the list through immutableCopyOf, and the
 * Builder's copy constructor passes it through copyOf. build() needs no required-field check, so
 * any combination of set and unset fields is accepted. equals and hashCode cover both fields, and
 * the hash is cached in the inherited field.
 */
package com.dalveren.sz.endpoint.endpointservice.report.event;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MmsDeviceInfoEvent extends Message {

	private static final long serialVersionUID = 0L;

	public static final List<CodecInfo> DEFAULT_CODEC_INFOS = Collections.emptyList();
	public static final Long DEFAULT_MEMORY_SIZE = 0L;

	@ProtoField(tag = 1, label = Label.REPEATED, messageType = CodecInfo.class)
	public final List<CodecInfo> codec_infos;

	@ProtoField(tag = 2, type = Datatype.UINT64)
	public final Long memory_size;

	public MmsDeviceInfoEvent(List<CodecInfo> codec_infos, Long memory_size) {
		this.codec_infos = immutableCopyOf(codec_infos);
		this.memory_size = memory_size;
	}

	private MmsDeviceInfoEvent(Builder builder) {
		this(builder.codec_infos, builder.memory_size);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof MmsDeviceInfoEvent))
			return false;
		MmsDeviceInfoEvent o = (MmsDeviceInfoEvent) obj;
		return equals(codec_infos, o.codec_infos)
				&& equals(memory_size, o.memory_size);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// A null list seeds the hash with 1 rather than 0. An empty list also hashes to 1
			// under the List contract, so with memory_size null both cases give 1*37+0 = 37.
			result = codec_infos != null ? codec_infos.hashCode() : 1;
			result = result * 37 + (memory_size != null ? memory_size.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		return new StringBuilder("MmsDeviceInfoEvent{codec_infos=")
			.append(codec_infos)
			.append(", ").append("memory_size=")
			.append(memory_size)
			.append('}')
			.toString();
	}

	public static final class Builder extends Message.Builder<MmsDeviceInfoEvent> {

		public List<CodecInfo> codec_infos;
		public Long memory_size;

		public Builder() {}

		public Builder(MmsDeviceInfoEvent message) {
			super(message);
			if (message == null) return;
			this.codec_infos = copyOf(message.codec_infos);
			this.memory_size = message.memory_size;
		}

		@Override
		public MmsDeviceInfoEvent build() {
			// Neither field is required, so build() skips checkRequiredFields.
			return new MmsDeviceInfoEvent(this);
		}

		public Builder codec_infos(List<CodecInfo> codec_infos) {
			// checkForNulls screens the list for null elements before it is stored.
			this.codec_infos = checkForNulls(codec_infos);
			return this;
		}

		public Builder memory_size(Long memory_size) {
			this.memory_size = memory_size;
			return this;
		}
	}
}
