package com.dalveren.mms.mmsgenericuploader.report.olduploadreport.event;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;


/**
 * Wire message (report 30005) of the upload-done notification of an audio or video file (file_type 1 video, 2 audio).
 * Every field is optional; the tags follow the order the reporters fill them in.
 */
public final class MMSReportUploadEvent extends Message {

	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_ACTION_ID = 0;
	public static final String DEFAULT_SERVICE_ID = "";
	public static final String DEFAULT_VID = "";
	public static final Integer DEFAULT_SDK_CODE = 0;
	public static final Integer DEFAULT_CODE = 0;
	public static final Long DEFAULT_COST = 0L;
	public static final Integer DEFAULT_FILE_TYPE = 0;
	public static final String DEFAULT_ERROR_MSG = "";
	public static final Boolean DEFAULT_BREAK_NOTIFY = false;

	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer action_id;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String service_id;

	@ProtoField(tag = 3, type = Datatype.STRING)
	public final String vid;

	@ProtoField(tag = 4, type = Datatype.UINT32)
	public final Integer sdk_code;

	@ProtoField(tag = 5, type = Datatype.UINT32)
	public final Integer code;

	@ProtoField(tag = 6, type = Datatype.UINT64)
	public final Long cost;

	@ProtoField(tag = 7, type = Datatype.UINT32)
	public final Integer file_type;

	@ProtoField(tag = 8, type = Datatype.STRING)
	public final String error_msg;

	@ProtoField(tag = 9, type = Datatype.BOOL)
	public final Boolean break_notify;

	public MMSReportUploadEvent(Integer action_id, String service_id, String vid, Integer sdk_code, Integer code, Long cost, Integer file_type, String error_msg, Boolean break_notify) {
		this.action_id = action_id;
		this.service_id = service_id;
		this.vid = vid;
		this.sdk_code = sdk_code;
		this.code = code;
		this.cost = cost;
		this.file_type = file_type;
		this.error_msg = error_msg;
		this.break_notify = break_notify;
	}

	private MMSReportUploadEvent(Builder builder) {
		this(builder.action_id, builder.service_id, builder.vid, builder.sdk_code, builder.code, builder.cost, builder.file_type, builder.error_msg, builder.break_notify);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof MMSReportUploadEvent))
			return false;
		MMSReportUploadEvent o = (MMSReportUploadEvent) obj;
		return equals(action_id, o.action_id)
				&& equals(service_id, o.service_id)
				&& equals(vid, o.vid)
				&& equals(sdk_code, o.sdk_code)
				&& equals(code, o.code)
				&& equals(cost, o.cost)
				&& equals(file_type, o.file_type)
				&& equals(error_msg, o.error_msg)
				&& equals(break_notify, o.break_notify);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = action_id != null ? action_id.hashCode() : 0;
			result = result * 37 + (service_id != null ? service_id.hashCode() : 0);
			result = result * 37 + (vid != null ? vid.hashCode() : 0);
			result = result * 37 + (sdk_code != null ? sdk_code.hashCode() : 0);
			result = result * 37 + (code != null ? code.hashCode() : 0);
			result = result * 37 + (cost != null ? cost.hashCode() : 0);
			result = result * 37 + (file_type != null ? file_type.hashCode() : 0);
			result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
			result = result * 37 + (break_notify != null ? break_notify.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		return new StringBuilder("MMSReportUploadEvent{")
			.append("action_id=").append(action_id)
			.append(", service_id=").append(service_id)
			.append(", vid=").append(vid)
			.append(", sdk_code=").append(sdk_code)
			.append(", code=").append(code)
			.append(", cost=").append(cost)
			.append(", file_type=").append(file_type)
			.append(", error_msg=").append(error_msg)
			.append(", break_notify=").append(break_notify)
			.append('}')
			.toString();
	}

	public static final class Builder extends Message.Builder<MMSReportUploadEvent> {

		public Integer action_id;
		public String service_id;
		public String vid;
		public Integer sdk_code;
		public Integer code;
		public Long cost;
		public Integer file_type;
		public String error_msg;
		public Boolean break_notify;

		public Builder() {}

		public Builder(MMSReportUploadEvent message) {
			super(message);
			if (message == null) return;
			this.action_id = message.action_id;
			this.service_id = message.service_id;
			this.vid = message.vid;
			this.sdk_code = message.sdk_code;
			this.code = message.code;
			this.cost = message.cost;
			this.file_type = message.file_type;
			this.error_msg = message.error_msg;
			this.break_notify = message.break_notify;
		}

		@Override
		public MMSReportUploadEvent build() {
			checkRequiredFields();
			return new MMSReportUploadEvent(this);
		}

		public Builder action_id(Integer action_id) {
			this.action_id = action_id;
			return this;
		}

		public Builder service_id(String service_id) {
			this.service_id = service_id;
			return this;
		}

		public Builder vid(String vid) {
			this.vid = vid;
			return this;
		}

		public Builder sdk_code(Integer sdk_code) {
			this.sdk_code = sdk_code;
			return this;
		}

		public Builder code(Integer code) {
			this.code = code;
			return this;
		}

		public Builder cost(Long cost) {
			this.cost = cost;
			return this;
		}

		public Builder file_type(Integer file_type) {
			this.file_type = file_type;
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
