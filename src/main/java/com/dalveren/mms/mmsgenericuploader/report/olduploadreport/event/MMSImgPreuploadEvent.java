package com.dalveren.mms.mmsgenericuploader.report.olduploadreport.event;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;


/**
 * Wire message of the pre-upload (token) step of an image upload: services, fingerprint hits and whether a cached id was used.
 * Every field is optional; the tags follow the order the reporters fill them in.
 */
public final class MMSImgPreuploadEvent extends Message {

	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_ACTION_ID = 0;
	public static final Integer DEFAULT_COST = 0;
	public static final Integer DEFAULT_STRATEGY_VER = 0;
	public static final Boolean DEFAULT_USE_CACHE_ID = false;
	public static final Integer DEFAULT_RETRY_COUNT = 0;
	public static final String DEFAULT_ERROR_MSG = "";
	public static final Integer DEFAULT_SERVICE_LEN = 0;
	public static final String DEFAULT_FIRST_SERVICE_ID = "";
	public static final Integer DEFAULT_HIT_FINGERPRINT_COUNT = 0;
	public static final Integer DEFAULT_HIT_BLACK_FINGERPRINT_COUNT = 0;
	public static final Integer DEFAULT_HIT_FINGERPRINT_TOTAL_SIZE = 0;

	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer action_id;

	@ProtoField(tag = 2, type = Datatype.UINT32)
	public final Integer cost;

	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer strategy_ver;

	@ProtoField(tag = 4, type = Datatype.BOOL)
	public final Boolean use_cache_id;

	@ProtoField(tag = 5, type = Datatype.UINT32)
	public final Integer retry_count;

	@ProtoField(tag = 6, type = Datatype.STRING)
	public final String error_msg;

	@ProtoField(tag = 7, type = Datatype.UINT32)
	public final Integer service_len;

	@ProtoField(tag = 8, type = Datatype.STRING)
	public final String first_service_id;

	@ProtoField(tag = 9, type = Datatype.UINT32)
	public final Integer hit_fingerprint_count;

	@ProtoField(tag = 10, type = Datatype.UINT32)
	public final Integer hit_black_fingerprint_count;

	@ProtoField(tag = 11, type = Datatype.UINT32)
	public final Integer hit_fingerprint_total_size;

	public MMSImgPreuploadEvent(Integer action_id, Integer cost, Integer strategy_ver, Boolean use_cache_id, Integer retry_count, String error_msg, Integer service_len, String first_service_id, Integer hit_fingerprint_count, Integer hit_black_fingerprint_count, Integer hit_fingerprint_total_size) {
		this.action_id = action_id;
		this.cost = cost;
		this.strategy_ver = strategy_ver;
		this.use_cache_id = use_cache_id;
		this.retry_count = retry_count;
		this.error_msg = error_msg;
		this.service_len = service_len;
		this.first_service_id = first_service_id;
		this.hit_fingerprint_count = hit_fingerprint_count;
		this.hit_black_fingerprint_count = hit_black_fingerprint_count;
		this.hit_fingerprint_total_size = hit_fingerprint_total_size;
	}

	private MMSImgPreuploadEvent(Builder builder) {
		this(builder.action_id, builder.cost, builder.strategy_ver, builder.use_cache_id, builder.retry_count, builder.error_msg, builder.service_len, builder.first_service_id, builder.hit_fingerprint_count, builder.hit_black_fingerprint_count, builder.hit_fingerprint_total_size);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof MMSImgPreuploadEvent))
			return false;
		MMSImgPreuploadEvent o = (MMSImgPreuploadEvent) obj;
		return equals(action_id, o.action_id)
				&& equals(cost, o.cost)
				&& equals(strategy_ver, o.strategy_ver)
				&& equals(use_cache_id, o.use_cache_id)
				&& equals(retry_count, o.retry_count)
				&& equals(error_msg, o.error_msg)
				&& equals(service_len, o.service_len)
				&& equals(first_service_id, o.first_service_id)
				&& equals(hit_fingerprint_count, o.hit_fingerprint_count)
				&& equals(hit_black_fingerprint_count, o.hit_black_fingerprint_count)
				&& equals(hit_fingerprint_total_size, o.hit_fingerprint_total_size);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = action_id != null ? action_id.hashCode() : 0;
			result = result * 37 + (cost != null ? cost.hashCode() : 0);
			result = result * 37 + (strategy_ver != null ? strategy_ver.hashCode() : 0);
			result = result * 37 + (use_cache_id != null ? use_cache_id.hashCode() : 0);
			result = result * 37 + (retry_count != null ? retry_count.hashCode() : 0);
			result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
			result = result * 37 + (service_len != null ? service_len.hashCode() : 0);
			result = result * 37 + (first_service_id != null ? first_service_id.hashCode() : 0);
			result = result * 37 + (hit_fingerprint_count != null ? hit_fingerprint_count.hashCode() : 0);
			result = result * 37 + (hit_black_fingerprint_count != null ? hit_black_fingerprint_count.hashCode() : 0);
			result = result * 37 + (hit_fingerprint_total_size != null ? hit_fingerprint_total_size.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		return new StringBuilder("MMSImgPreuploadEvent{")
			.append("action_id=").append(action_id)
			.append(", cost=").append(cost)
			.append(", strategy_ver=").append(strategy_ver)
			.append(", use_cache_id=").append(use_cache_id)
			.append(", retry_count=").append(retry_count)
			.append(", error_msg=").append(error_msg)
			.append(", service_len=").append(service_len)
			.append(", first_service_id=").append(first_service_id)
			.append(", hit_fingerprint_count=").append(hit_fingerprint_count)
			.append(", hit_black_fingerprint_count=").append(hit_black_fingerprint_count)
			.append(", hit_fingerprint_total_size=").append(hit_fingerprint_total_size)
			.append('}')
			.toString();
	}

	public static final class Builder extends Message.Builder<MMSImgPreuploadEvent> {

		public Integer action_id;
		public Integer cost;
		public Integer strategy_ver;
		public Boolean use_cache_id;
		public Integer retry_count;
		public String error_msg;
		public Integer service_len;
		public String first_service_id;
		public Integer hit_fingerprint_count;
		public Integer hit_black_fingerprint_count;
		public Integer hit_fingerprint_total_size;

		public Builder() {}

		public Builder(MMSImgPreuploadEvent message) {
			super(message);
			if (message == null) return;
			this.action_id = message.action_id;
			this.cost = message.cost;
			this.strategy_ver = message.strategy_ver;
			this.use_cache_id = message.use_cache_id;
			this.retry_count = message.retry_count;
			this.error_msg = message.error_msg;
			this.service_len = message.service_len;
			this.first_service_id = message.first_service_id;
			this.hit_fingerprint_count = message.hit_fingerprint_count;
			this.hit_black_fingerprint_count = message.hit_black_fingerprint_count;
			this.hit_fingerprint_total_size = message.hit_fingerprint_total_size;
		}

		@Override
		public MMSImgPreuploadEvent build() {
			checkRequiredFields();
			return new MMSImgPreuploadEvent(this);
		}

		public Builder action_id(Integer action_id) {
			this.action_id = action_id;
			return this;
		}

		public Builder cost(Integer cost) {
			this.cost = cost;
			return this;
		}

		public Builder strategy_ver(Integer strategy_ver) {
			this.strategy_ver = strategy_ver;
			return this;
		}

		public Builder use_cache_id(Boolean use_cache_id) {
			this.use_cache_id = use_cache_id;
			return this;
		}

		public Builder retry_count(Integer retry_count) {
			this.retry_count = retry_count;
			return this;
		}

		public Builder error_msg(String error_msg) {
			this.error_msg = error_msg;
			return this;
		}

		public Builder service_len(Integer service_len) {
			this.service_len = service_len;
			return this;
		}

		public Builder first_service_id(String first_service_id) {
			this.first_service_id = first_service_id;
			return this;
		}

		public Builder hit_fingerprint_count(Integer hit_fingerprint_count) {
			this.hit_fingerprint_count = hit_fingerprint_count;
			return this;
		}

		public Builder hit_black_fingerprint_count(Integer hit_black_fingerprint_count) {
			this.hit_black_fingerprint_count = hit_black_fingerprint_count;
			return this;
		}

		public Builder hit_fingerprint_total_size(Integer hit_fingerprint_total_size) {
			this.hit_fingerprint_total_size = hit_fingerprint_total_size;
			return this;
		}

	}
}
