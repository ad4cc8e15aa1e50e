package com.dalveren.mms.mmsgenericuploader.report.genericuploadreport.event;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import com.dalveren.mms.mmsgenericuploader.report.genericuploadreport.event.MMSGenericUploadEventCommon;

/**
 * Wire message (report 90013) of one file transferred by a generic upload.
 * Every field is optional; the tags follow the order the reporters fill them in.
 */
public final class MMSGenericUploadFileTransferEvent extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_SERVICE_ID = "";
	public static final Integer DEFAULT_SERVICE_INDEX = 0;
	public static final String DEFAULT_SDK_ID = "";
	public static final String DEFAULT_FILE_ID = "";
	public static final String DEFAULT_PROTOCOL = "";
	public static final String DEFAULT_TRANSPORT = "";
	public static final String DEFAULT_UPLOAD_DOMAIN = "";
	public static final String DEFAULT_STORAGE_API_VERSION = "";
	public static final String DEFAULT_BUCKET = "";
	public static final Integer DEFAULT_FILE_SIZE = 0;
	public static final Boolean DEFAULT_BREAK_NOTIFY = false;
	public static final String DEFAULT_EXTEND_ID = "";

	@ProtoField(tag = 1)
	public final MMSGenericUploadEventCommon common;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String service_id;

	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer service_index;

	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String sdk_id;

	@ProtoField(tag = 5, type = Datatype.STRING)
	public final String file_id;

	@ProtoField(tag = 6, type = Datatype.STRING)
	public final String protocol;

	@ProtoField(tag = 7, type = Datatype.STRING)
	public final String transport;

	@ProtoField(tag = 8, type = Datatype.STRING)
	public final String upload_domain;

	@ProtoField(tag = 9, type = Datatype.STRING)
	public final String storage_api_version;

	@ProtoField(tag = 10, type = Datatype.STRING)
	public final String bucket;

	@ProtoField(tag = 11, type = Datatype.UINT32)
	public final Integer file_size;

	@ProtoField(tag = 12, type = Datatype.BOOL)
	public final Boolean break_notify;

	@ProtoField(tag = 13, type = Datatype.STRING)
	public final String extend_id;

	public MMSGenericUploadFileTransferEvent(MMSGenericUploadEventCommon common, String service_id, Integer service_index, String sdk_id, String file_id, String protocol, String transport, String upload_domain, String storage_api_version, String bucket, Integer file_size, Boolean break_notify, String extend_id) {
		this.common = common;
		this.service_id = service_id;
		this.service_index = service_index;
		this.sdk_id = sdk_id;
		this.file_id = file_id;
		this.protocol = protocol;
		this.transport = transport;
		this.upload_domain = upload_domain;
		this.storage_api_version = storage_api_version;
		this.bucket = bucket;
		this.file_size = file_size;
		this.break_notify = break_notify;
		this.extend_id = extend_id;
	}

	private MMSGenericUploadFileTransferEvent(Builder builder) {
		this(builder.common, builder.service_id, builder.service_index, builder.sdk_id, builder.file_id, builder.protocol, builder.transport, builder.upload_domain, builder.storage_api_version, builder.bucket, builder.file_size, builder.break_notify, builder.extend_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof MMSGenericUploadFileTransferEvent))
			return false;
		MMSGenericUploadFileTransferEvent o = (MMSGenericUploadFileTransferEvent) obj;
		return equals(common, o.common)
				&& equals(service_id, o.service_id)
				&& equals(service_index, o.service_index)
				&& equals(sdk_id, o.sdk_id)
				&& equals(file_id, o.file_id)
				&& equals(protocol, o.protocol)
				&& equals(transport, o.transport)
				&& equals(upload_domain, o.upload_domain)
				&& equals(storage_api_version, o.storage_api_version)
				&& equals(bucket, o.bucket)
				&& equals(file_size, o.file_size)
				&& equals(break_notify, o.break_notify)
				&& equals(extend_id, o.extend_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = common != null ? common.hashCode() : 0;
			result = result * 37 + (service_id != null ? service_id.hashCode() : 0);
			result = result * 37 + (service_index != null ? service_index.hashCode() : 0);
			result = result * 37 + (sdk_id != null ? sdk_id.hashCode() : 0);
			result = result * 37 + (file_id != null ? file_id.hashCode() : 0);
			result = result * 37 + (protocol != null ? protocol.hashCode() : 0);
			result = result * 37 + (transport != null ? transport.hashCode() : 0);
			result = result * 37 + (upload_domain != null ? upload_domain.hashCode() : 0);
			result = result * 37 + (storage_api_version != null ? storage_api_version.hashCode() : 0);
			result = result * 37 + (bucket != null ? bucket.hashCode() : 0);
			result = result * 37 + (file_size != null ? file_size.hashCode() : 0);
			result = result * 37 + (break_notify != null ? break_notify.hashCode() : 0);
			result = result * 37 + (extend_id != null ? extend_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		return new StringBuilder("MMSGenericUploadFileTransferEvent{")
			.append("common=").append(common)
			.append(", service_id=").append(service_id)
			.append(", service_index=").append(service_index)
			.append(", sdk_id=").append(sdk_id)
			.append(", file_id=").append(file_id)
			.append(", protocol=").append(protocol)
			.append(", transport=").append(transport)
			.append(", upload_domain=").append(upload_domain)
			.append(", storage_api_version=").append(storage_api_version)
			.append(", bucket=").append(bucket)
			.append(", file_size=").append(file_size)
			.append(", break_notify=").append(break_notify)
			.append(", extend_id=").append(extend_id)
			.append('}')
			.toString();
	}

	public static final class Builder extends Message.Builder<MMSGenericUploadFileTransferEvent> {

		public MMSGenericUploadEventCommon common;
		public String service_id;
		public Integer service_index;
		public String sdk_id;
		public String file_id;
		public String protocol;
		public String transport;
		public String upload_domain;
		public String storage_api_version;
		public String bucket;
		public Integer file_size;
		public Boolean break_notify;
		public String extend_id;

		public Builder() {}

		public Builder(MMSGenericUploadFileTransferEvent message) {
			super(message);
			if (message == null) return;
			this.common = message.common;
			this.service_id = message.service_id;
			this.service_index = message.service_index;
			this.sdk_id = message.sdk_id;
			this.file_id = message.file_id;
			this.protocol = message.protocol;
			this.transport = message.transport;
			this.upload_domain = message.upload_domain;
			this.storage_api_version = message.storage_api_version;
			this.bucket = message.bucket;
			this.file_size = message.file_size;
			this.break_notify = message.break_notify;
			this.extend_id = message.extend_id;
		}

		@Override
		public MMSGenericUploadFileTransferEvent build() {
			checkRequiredFields();
			return new MMSGenericUploadFileTransferEvent(this);
		}

		public Builder common(MMSGenericUploadEventCommon common) {
			this.common = common;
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

		public Builder sdk_id(String sdk_id) {
			this.sdk_id = sdk_id;
			return this;
		}

		public Builder file_id(String file_id) {
			this.file_id = file_id;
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

		public Builder upload_domain(String upload_domain) {
			this.upload_domain = upload_domain;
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

		public Builder file_size(Integer file_size) {
			this.file_size = file_size;
			return this;
		}

		public Builder break_notify(Boolean break_notify) {
			this.break_notify = break_notify;
			return this;
		}

		public Builder extend_id(String extend_id) {
			this.extend_id = extend_id;
			return this;
		}

	}
}
