package com.dalveren.mms.mmsgenericuploader.report.olduploadreport.event;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;


/**
 * Wire message (report 80005) of the upload-done notification of an image.
 * Every field is optional; the tags follow the order the reporters fill them in.
 */
public final class MMSImgNotifyEvent extends Message {

	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_ACTION_ID = 0;
	public static final String DEFAULT_SERVICE_ID = "";
	public static final String DEFAULT_IMGID = "";
	public static final Integer DEFAULT_CODE = 0;
	public static final Integer DEFAULT_COST = 0;
	public static final Integer DEFAULT_STRATEGY_VER = 0;
	public static final Integer DEFAULT_RETRY_COUNT = 0;
	public static final String DEFAULT_ERROR_MSG = "";
	public static final Boolean DEFAULT_BREAK_NOTIFY = false;

	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer action_id;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String service_id;

	@ProtoField(tag = 3, type = Datatype.STRING)
	public final String imgid;

	@ProtoField(tag = 4, type = Datatype.UINT32)
	public final Integer code;

	@ProtoField(tag = 5, type = Datatype.UINT32)
	public final Integer cost;

	@ProtoField(tag = 6, type = Datatype.UINT32)
	public final Integer strategy_ver;

	@ProtoField(tag = 7, type = Datatype.UINT32)
	public final Integer retry_count;

	@ProtoField(tag = 8, type = Datatype.STRING)
	public final String error_msg;

	@ProtoField(tag = 9, type = Datatype.BOOL)
	public final Boolean break_notify;

	public MMSImgNotifyEvent(Integer action_id, String service_id, String imgid, Integer code, Integer cost, Integer strategy_ver, Integer retry_count, String error_msg, Boolean break_notify) {
		this.action_id = action_id;
		this.service_id = service_id;
		this.imgid = imgid;
		this.code = code;
		this.cost = cost;
		this.strategy_ver = strategy_ver;
		this.retry_count = retry_count;
		this.error_msg = error_msg;
		this.break_notify = break_notify;
	}

	private MMSImgNotifyEvent(Builder builder) {
		this(builder.action_id, builder.service_id, builder.imgid, builder.code, builder.cost, builder.strategy_ver, builder.retry_count, builder.error_msg, builder.break_notify);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof MMSImgNotifyEvent))
			return false;
		MMSImgNotifyEvent o = (MMSImgNotifyEvent) obj;
		return equals(action_id, o.action_id)
				&& equals(service_id, o.service_id)
				&& equals(imgid, o.imgid)
				&& equals(code, o.code)
				&& equals(cost, o.cost)
				&& equals(strategy_ver, o.strategy_ver)
				&& equals(retry_count, o.retry_count)
				&& equals(error_msg, o.error_msg)
				&& equals(break_notify, o.break_notify);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = action_id != null ? action_id.hashCode() : 0;
			result = result * 37 + (service_id != null ? service_id.hashCode() : 0);
			result = result * 37 + (imgid != null ? imgid.hashCode() : 0);
			result = result * 37 + (code != null ? code.hashCode() : 0);
			result = result * 37 + (cost != null ? cost.hashCode() : 0);
			result = result * 37 + (strategy_ver != null ? strategy_ver.hashCode() : 0);
			result = result * 37 + (retry_count != null ? retry_count.hashCode() : 0);
			result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
			result = result * 37 + (break_notify != null ? break_notify.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		return new StringBuilder("MMSImgNotifyEvent{")
			.append("action_id=").append(action_id)
			.append(", service_id=").append(service_id)
			.append(", imgid=").append(imgid)
			.append(", code=").append(code)
			.append(", cost=").append(cost)
			.append(", strategy_ver=").append(strategy_ver)
			.append(", retry_count=").append(retry_count)
			.append(", error_msg=").append(error_msg)
			.append(", break_notify=").append(break_notify)
			.append('}')
			.toString();
	}

	public static final class Builder extends Message.Builder<MMSImgNotifyEvent> {

		public Integer action_id;
		public String service_id;
		public String imgid;
		public Integer code;
		public Integer cost;
		public Integer strategy_ver;
		public Integer retry_count;
		public String error_msg;
		public Boolean break_notify;

		public Builder() {}

		public Builder(MMSImgNotifyEvent message) {
			super(message);
			if (message == null) return;
			this.action_id = message.action_id;
			this.service_id = message.service_id;
			this.imgid = message.imgid;
			this.code = message.code;
			this.cost = message.cost;
			this.strategy_ver = message.strategy_ver;
			this.retry_count = message.retry_count;
			this.error_msg = message.error_msg;
			this.break_notify = message.break_notify;
		}

		@Override
		public MMSImgNotifyEvent build() {
			checkRequiredFields();
			return new MMSImgNotifyEvent(this);
		}

		public Builder action_id(Integer action_id) {
			this.action_id = action_id;
			return this;
		}

		public Builder service_id(String service_id) {
			this.service_id = service_id;
			return this;
		}

		public Builder imgid(String imgid) {
			this.imgid = imgid;
			return this;
		}

		public Builder code(Integer code) {
			this.code = code;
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

		public Builder retry_count(Integer retry_count) {
			this.retry_count = retry_count;
			return this;
		}

		public Builder error_msg(String error_msg) {
			this.error_msg = error_msg;
			return this;
		}

		public Builder break_notify(Boolean break_notify) {
			this.break_notify = break_notify;
			return this;
		}

	}
}
