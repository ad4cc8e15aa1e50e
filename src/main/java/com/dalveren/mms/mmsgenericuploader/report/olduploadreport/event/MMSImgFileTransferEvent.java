package com.dalveren.mms.mmsgenericuploader.report.olduploadreport.event;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;


/**
 * Wire message (report 80004) of one image file transferred.
 * Every field is optional; the tags follow the order the reporters fill them in.
 */
public final class MMSImgFileTransferEvent extends Message {

	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_ACTION_ID = 0;
	public static final String DEFAULT_SERVICE_ID = "";
	public static final Integer DEFAULT_SERVICE_IDX = 0;
	public static final String DEFAULT_IMGID = "";
	public static final Integer DEFAULT_CODE = 0;
	public static final String DEFAULT_EXTEND_ID = "";
	public static final Integer DEFAULT_COST = 0;
	public static final Integer DEFAULT_FSIZE = 0;
	public static final Integer DEFAULT_STRATEGY_VER = 0;
	public static final String DEFAULT_PROTOCOL = "";
	public static final String DEFAULT_UPLOAD_DOMAIN = "";
	public static final String DEFAULT_ERROR_MSG = "";
	public static final String DEFAULT_TRANSPORT = "";
	public static final String DEFAULT_STORAGE_API_VERSION = "";
	public static final String DEFAULT_BUCKET = "";
	public static final Boolean DEFAULT_BREAK_NOTIFY = false;

	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer action_id;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String service_id;

	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer service_idx;

	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String imgid;

	@ProtoField(tag = 5, type = Datatype.UINT32)
	public final Integer code;

	@ProtoField(tag = 6, type = Datatype.STRING)
	public final String extend_id;

	@ProtoField(tag = 7, type = Datatype.UINT32)
	public final Integer cost;

	@ProtoField(tag = 8, type = Datatype.UINT32)
	public final Integer fsize;

	@ProtoField(tag = 9, type = Datatype.UINT32)
	public final Integer strategy_ver;

	@ProtoField(tag = 10, type = Datatype.STRING)
	public final String protocol;

	@ProtoField(tag = 11, type = Datatype.STRING)
	public final String upload_domain;

	@ProtoField(tag = 12, type = Datatype.STRING)
	public final String error_msg;

	@ProtoField(tag = 13, type = Datatype.STRING)
	public final String transport;

	@ProtoField(tag = 14, type = Datatype.STRING)
	public final String storage_api_version;

	@ProtoField(tag = 15, type = Datatype.STRING)
	public final String bucket;

	@ProtoField(tag = 16, type = Datatype.BOOL)
	public final Boolean break_notify;

	public MMSImgFileTransferEvent(Integer action_id, String service_id, Integer service_idx, String imgid, Integer code, String extend_id, Integer cost, Integer fsize, Integer strategy_ver, String protocol, String upload_domain, String error_msg, String transport, String storage_api_version, String bucket, Boolean break_notify) {
		this.action_id = action_id;
		this.service_id = service_id;
		this.service_idx = service_idx;
		this.imgid = imgid;
		this.code = code;
		this.extend_id = extend_id;
		this.cost = cost;
		this.fsize = fsize;
		this.strategy_ver = strategy_ver;
		this.protocol = protocol;
		this.upload_domain = upload_domain;
		this.error_msg = error_msg;
		this.transport = transport;
		this.storage_api_version = storage_api_version;
		this.bucket = bucket;
		this.break_notify = break_notify;
	}

	private MMSImgFileTransferEvent(Builder builder) {
		this(builder.action_id, builder.service_id, builder.service_idx, builder.imgid, builder.code, builder.extend_id, builder.cost, builder.fsize, builder.strategy_ver, builder.protocol, builder.upload_domain, builder.error_msg, builder.transport, builder.storage_api_version, builder.bucket, builder.break_notify);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof MMSImgFileTransferEvent))
			return false;
		MMSImgFileTransferEvent o = (MMSImgFileTransferEvent) obj;
		return equals(action_id, o.action_id)
				&& equals(service_id, o.service_id)
				&& equals(service_idx, o.service_idx)
				&& equals(imgid, o.imgid)
				&& equals(code, o.code)
				&& equals(extend_id, o.extend_id)
				&& equals(cost, o.cost)
				&& equals(fsize, o.fsize)
				&& equals(strategy_ver, o.strategy_ver)
				&& equals(protocol, o.protocol)
				&& equals(upload_domain, o.upload_domain)
				&& equals(error_msg, o.error_msg)
				&& equals(transport, o.transport)
				&& equals(storage_api_version, o.storage_api_version)
				&& equals(bucket, o.bucket)
				&& equals(break_notify, o.break_notify);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = action_id != null ? action_id.hashCode() : 0;
			result = result * 37 + (service_id != null ? service_id.hashCode() : 0);
			result = result * 37 + (service_idx != null ? service_idx.hashCode() : 0);
			result = result * 37 + (imgid != null ? imgid.hashCode() : 0);
			result = result * 37 + (code != null ? code.hashCode() : 0);
			result = result * 37 + (extend_id != null ? extend_id.hashCode() : 0);
			result = result * 37 + (cost != null ? cost.hashCode() : 0);
			result = result * 37 + (fsize != null ? fsize.hashCode() : 0);
			result = result * 37 + (strategy_ver != null ? strategy_ver.hashCode() : 0);
			result = result * 37 + (protocol != null ? protocol.hashCode() : 0);
			result = result * 37 + (upload_domain != null ? upload_domain.hashCode() : 0);
			result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
			result = result * 37 + (transport != null ? transport.hashCode() : 0);
			result = result * 37 + (storage_api_version != null ? storage_api_version.hashCode() : 0);
			result = result * 37 + (bucket != null ? bucket.hashCode() : 0);
			result = result * 37 + (break_notify != null ? break_notify.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		return new StringBuilder("MMSImgFileTransferEvent{")
			.append("action_id=").append(action_id)
			.append(", service_id=").append(service_id)
			.append(", service_idx=").append(service_idx)
			.append(", imgid=").append(imgid)
			.append(", code=").append(code)
			.append(", extend_id=").append(extend_id)
			.append(", cost=").append(cost)
			.append(", fsize=").append(fsize)
			.append(", strategy_ver=").append(strategy_ver)
			.append(", protocol=").append(protocol)
			.append(", upload_domain=").append(upload_domain)
			.append(", error_msg=").append(error_msg)
			.append(", transport=").append(transport)
			.append(", storage_api_version=").append(storage_api_version)
			.append(", bucket=").append(bucket)
			.append(", break_notify=").append(break_notify)
			.append('}')
			.toString();
	}

	public static final class Builder extends Message.Builder<MMSImgFileTransferEvent> {

		public Integer action_id;
		public String service_id;
		public Integer service_idx;
		public String imgid;
		public Integer code;
		public String extend_id;
		public Integer cost;
		public Integer fsize;
		public Integer strategy_ver;
		public String protocol;
		public String upload_domain;
		public String error_msg;
		public String transport;
		public String storage_api_version;
		public String bucket;
		public Boolean break_notify;

		public Builder() {}

		public Builder(MMSImgFileTransferEvent message) {
			super(message);
			if (message == null) return;
			this.action_id = message.action_id;
			this.service_id = message.service_id;
			this.service_idx = message.service_idx;
			this.imgid = message.imgid;
			this.code = message.code;
			this.extend_id = message.extend_id;
			this.cost = message.cost;
			this.fsize = message.fsize;
			this.strategy_ver = message.strategy_ver;
			this.protocol = message.protocol;
			this.upload_domain = message.upload_domain;
			this.error_msg = message.error_msg;
			this.transport = message.transport;
			this.storage_api_version = message.storage_api_version;
			this.bucket = message.bucket;
			this.break_notify = message.break_notify;
		}

		@Override
		public MMSImgFileTransferEvent build() {
			checkRequiredFields();
			return new MMSImgFileTransferEvent(this);
		}

		public Builder action_id(Integer action_id) {
			this.action_id = action_id;
			return this;
		}

		public Builder service_id(String service_id) {
			this.service_id = service_id;
			return this;
		}

		public Builder service_idx(Integer service_idx) {
			this.service_idx = service_idx;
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

		public Builder extend_id(String extend_id) {
			this.extend_id = extend_id;
			return this;
		}

		public Builder cost(Integer cost) {
			this.cost = cost;
			return this;
		}

		public Builder fsize(Integer fsize) {
			this.fsize = fsize;
			return this;
		}

		public Builder strategy_ver(Integer strategy_ver) {
			this.strategy_ver = strategy_ver;
			return this;
		}

		public Builder protocol(String protocol) {
			this.protocol = protocol;
			return this;
		}

		public Builder upload_domain(String upload_domain) {
			this.upload_domain = upload_domain;
			return this;
		}

		public Builder error_msg(String error_msg) {
			this.error_msg = error_msg;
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

		public Builder bucket(String bucket) {
			this.bucket = bucket;
			return this;
		}

		public Builder break_notify(Boolean break_notify) {
			this.break_notify = break_notify;
			return this;
		}

	}
}
