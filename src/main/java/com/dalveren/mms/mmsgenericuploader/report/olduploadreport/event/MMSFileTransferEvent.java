package com.dalveren.mms.mmsgenericuploader.report.olduploadreport.event;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;


/**
 * Wire message (report 30004) of one audio or video file transferred (file_type 1 video, 2 audio).
 * Every field is optional; the tags follow the order the reporters fill them in.
 */
public final class MMSFileTransferEvent extends Message {

	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_ACTION_ID = 0;
	public static final String DEFAULT_SERVICE_ID = "";
	public static final Integer DEFAULT_SERVICE_INDEX = 0;
	public static final String DEFAULT_VID = "";
	public static final Integer DEFAULT_SDK_CODE = 0;
	public static final Integer DEFAULT_CODE = 0;
	public static final String DEFAULT_EXTEND_ID = "";
	public static final Long DEFAULT_COST = 0L;
	public static final Long DEFAULT_FSIZE = 0L;
	public static final String DEFAULT_UPLOAD_DOMAIN = "";
	public static final Integer DEFAULT_FILE_TYPE = 0;
	public static final String DEFAULT_ERROR_MSG = "";
	public static final String DEFAULT_PROTOCOL = "";
	public static final String DEFAULT_TRANSPORT = "";
	public static final String DEFAULT_STORAGE_API_VERSION = "";
	public static final Boolean DEFAULT_BREAK_NOTIFY = false;

	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer action_id;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String service_id;

	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer service_index;

	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String vid;

	@ProtoField(tag = 5, type = Datatype.UINT32)
	public final Integer sdk_code;

	@ProtoField(tag = 6, type = Datatype.UINT32)
	public final Integer code;

	@ProtoField(tag = 7, type = Datatype.STRING)
	public final String extend_id;

	@ProtoField(tag = 8, type = Datatype.UINT64)
	public final Long cost;

	@ProtoField(tag = 9, type = Datatype.UINT64)
	public final Long fsize;

	@ProtoField(tag = 10, type = Datatype.STRING)
	public final String upload_domain;

	@ProtoField(tag = 11, type = Datatype.UINT32)
	public final Integer file_type;

	@ProtoField(tag = 12, type = Datatype.STRING)
	public final String error_msg;

	@ProtoField(tag = 13, type = Datatype.STRING)
	public final String protocol;

	@ProtoField(tag = 14, type = Datatype.STRING)
	public final String transport;

	@ProtoField(tag = 15, type = Datatype.STRING)
	public final String storage_api_version;

	@ProtoField(tag = 16, type = Datatype.BOOL)
	public final Boolean break_notify;

	public MMSFileTransferEvent(Integer action_id, String service_id, Integer service_index, String vid, Integer sdk_code, Integer code, String extend_id, Long cost, Long fsize, String upload_domain, Integer file_type, String error_msg, String protocol, String transport, String storage_api_version, Boolean break_notify) {
		this.action_id = action_id;
		this.service_id = service_id;
		this.service_index = service_index;
		this.vid = vid;
		this.sdk_code = sdk_code;
		this.code = code;
		this.extend_id = extend_id;
		this.cost = cost;
		this.fsize = fsize;
		this.upload_domain = upload_domain;
		this.file_type = file_type;
		this.error_msg = error_msg;
		this.protocol = protocol;
		this.transport = transport;
		this.storage_api_version = storage_api_version;
		this.break_notify = break_notify;
	}

	private MMSFileTransferEvent(Builder builder) {
		this(builder.action_id, builder.service_id, builder.service_index, builder.vid, builder.sdk_code, builder.code, builder.extend_id, builder.cost, builder.fsize, builder.upload_domain, builder.file_type, builder.error_msg, builder.protocol, builder.transport, builder.storage_api_version, builder.break_notify);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof MMSFileTransferEvent))
			return false;
		MMSFileTransferEvent o = (MMSFileTransferEvent) obj;
		return equals(action_id, o.action_id)
				&& equals(service_id, o.service_id)
				&& equals(service_index, o.service_index)
				&& equals(vid, o.vid)
				&& equals(sdk_code, o.sdk_code)
				&& equals(code, o.code)
				&& equals(extend_id, o.extend_id)
				&& equals(cost, o.cost)
				&& equals(fsize, o.fsize)
				&& equals(upload_domain, o.upload_domain)
				&& equals(file_type, o.file_type)
				&& equals(error_msg, o.error_msg)
				&& equals(protocol, o.protocol)
				&& equals(transport, o.transport)
				&& equals(storage_api_version, o.storage_api_version)
				&& equals(break_notify, o.break_notify);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = action_id != null ? action_id.hashCode() : 0;
			result = result * 37 + (service_id != null ? service_id.hashCode() : 0);
			result = result * 37 + (service_index != null ? service_index.hashCode() : 0);
			result = result * 37 + (vid != null ? vid.hashCode() : 0);
			result = result * 37 + (sdk_code != null ? sdk_code.hashCode() : 0);
			result = result * 37 + (code != null ? code.hashCode() : 0);
			result = result * 37 + (extend_id != null ? extend_id.hashCode() : 0);
			result = result * 37 + (cost != null ? cost.hashCode() : 0);
			result = result * 37 + (fsize != null ? fsize.hashCode() : 0);
			result = result * 37 + (upload_domain != null ? upload_domain.hashCode() : 0);
			result = result * 37 + (file_type != null ? file_type.hashCode() : 0);
			result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
			result = result * 37 + (protocol != null ? protocol.hashCode() : 0);
			result = result * 37 + (transport != null ? transport.hashCode() : 0);
			result = result * 37 + (storage_api_version != null ? storage_api_version.hashCode() : 0);
			result = result * 37 + (break_notify != null ? break_notify.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		return new StringBuilder("MMSFileTransferEvent{")
			.append("action_id=").append(action_id)
			.append(", service_id=").append(service_id)
			.append(", service_index=").append(service_index)
			.append(", vid=").append(vid)
			.append(", sdk_code=").append(sdk_code)
			.append(", code=").append(code)
			.append(", extend_id=").append(extend_id)
			.append(", cost=").append(cost)
			.append(", fsize=").append(fsize)
			.append(", upload_domain=").append(upload_domain)
			.append(", file_type=").append(file_type)
			.append(", error_msg=").append(error_msg)
			.append(", protocol=").append(protocol)
			.append(", transport=").append(transport)
			.append(", storage_api_version=").append(storage_api_version)
			.append(", break_notify=").append(break_notify)
			.append('}')
			.toString();
	}

	public static final class Builder extends Message.Builder<MMSFileTransferEvent> {

		public Integer action_id;
		public String service_id;
		public Integer service_index;
		public String vid;
		public Integer sdk_code;
		public Integer code;
		public String extend_id;
		public Long cost;
		public Long fsize;
		public String upload_domain;
		public Integer file_type;
		public String error_msg;
		public String protocol;
		public String transport;
		public String storage_api_version;
		public Boolean break_notify;

		public Builder() {}

		public Builder(MMSFileTransferEvent message) {
			super(message);
			if (message == null) return;
			this.action_id = message.action_id;
			this.service_id = message.service_id;
			this.service_index = message.service_index;
			this.vid = message.vid;
			this.sdk_code = message.sdk_code;
			this.code = message.code;
			this.extend_id = message.extend_id;
			this.cost = message.cost;
			this.fsize = message.fsize;
			this.upload_domain = message.upload_domain;
			this.file_type = message.file_type;
			this.error_msg = message.error_msg;
			this.protocol = message.protocol;
			this.transport = message.transport;
			this.storage_api_version = message.storage_api_version;
			this.break_notify = message.break_notify;
		}

		@Override
		public MMSFileTransferEvent build() {
			checkRequiredFields();
			return new MMSFileTransferEvent(this);
		}

		public Builder action_id(Integer action_id) {
			this.action_id = action_id;
			return this;
		}

		public Builder service_id(String service_id) {
			this.service_id = service_id;
			return this;
		}

		public Builder service_index(Integer service_index) {
			this.service_index = service_index;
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

		public Builder extend_id(String extend_id) {
			this.extend_id = extend_id;
			return this;
		}

		public Builder cost(Long cost) {
			this.cost = cost;
			return this;
		}

		public Builder fsize(Long fsize) {
			this.fsize = fsize;
			return this;
		}

		public Builder upload_domain(String upload_domain) {
			this.upload_domain = upload_domain;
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

		public Builder protocol(String protocol) {
			this.protocol = protocol;
			return this;
		}

		public Builder transport(String transport) {
			this.transport = transport;
			return this;
		}

		public Builder storage_api_version(String storage_api_version) {
			this.storage_api_version = storage_api_version;
			return this;
		}

		public Builder break_notify(Boolean break_notify) {
			this.break_notify = break_notify;
			return this;
		}

	}
}
