package com.dalveren.mms.mmsgenericuploader.report.genericuploadreport.event;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;


/**
 * Wire message of the fields every generic upload report shares: the outcome, its cost in milliseconds, the upload id, the total size and the file type (1 video, 2 audio, 3 image, 0 other).
 * Every field is optional; the tags follow the order the reporters fill them in.
 */
public final class MMSGenericUploadEventCommon extends Message {

	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_ACTION_ID = 0;
	public static final Integer DEFAULT_COST = 0;
	public static final Integer DEFAULT_ERR_CODE = 0;
	public static final String DEFAULT_ERR_MSG = "";
	public static final String DEFAULT_UPLOAD_ID = "";
	public static final Long DEFAULT_TOTAL_FILE_SIZE = 0L;
	public static final Integer DEFAULT_FILE_TYPE = 0;

	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer action_id;

	@ProtoField(tag = 2, type = Datatype.UINT32)
	public final Integer cost;

	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer err_code;

	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String err_msg;

	@ProtoField(tag = 5, type = Datatype.STRING)
	public final String upload_id;

	@ProtoField(tag = 6, type = Datatype.UINT64)
	public final Long total_file_size;

	@ProtoField(tag = 7, type = Datatype.UINT32)
	public final Integer file_type;

	public MMSGenericUploadEventCommon(Integer action_id, Integer cost, Integer err_code, String err_msg, String upload_id, Long total_file_size, Integer file_type) {
		this.action_id = action_id;
		this.cost = cost;
		this.err_code = err_code;
		this.err_msg = err_msg;
		this.upload_id = upload_id;
		this.total_file_size = total_file_size;
		this.file_type = file_type;
	}

	private MMSGenericUploadEventCommon(Builder builder) {
		this(builder.action_id, builder.cost, builder.err_code, builder.err_msg, builder.upload_id, builder.total_file_size, builder.file_type);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof MMSGenericUploadEventCommon))
			return false;
		MMSGenericUploadEventCommon o = (MMSGenericUploadEventCommon) obj;
		return equals(action_id, o.action_id)
				&& equals(cost, o.cost)
				&& equals(err_code, o.err_code)
				&& equals(err_msg, o.err_msg)
				&& equals(upload_id, o.upload_id)
				&& equals(total_file_size, o.total_file_size)
				&& equals(file_type, o.file_type);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = action_id != null ? action_id.hashCode() : 0;
			result = result * 37 + (cost != null ? cost.hashCode() : 0);
			result = result * 37 + (err_code != null ? err_code.hashCode() : 0);
			result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
			result = result * 37 + (upload_id != null ? upload_id.hashCode() : 0);
			result = result * 37 + (total_file_size != null ? total_file_size.hashCode() : 0);
			result = result * 37 + (file_type != null ? file_type.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		return new StringBuilder("MMSGenericUploadEventCommon{")
			.append("action_id=").append(action_id)
			.append(", cost=").append(cost)
			.append(", err_code=").append(err_code)
			.append(", err_msg=").append(err_msg)
			.append(", upload_id=").append(upload_id)
			.append(", total_file_size=").append(total_file_size)
			.append(", file_type=").append(file_type)
			.append('}')
			.toString();
	}

	public static final class Builder extends Message.Builder<MMSGenericUploadEventCommon> {

		public Integer action_id;
		public Integer cost;
		public Integer err_code;
		public String err_msg;
		public String upload_id;
		public Long total_file_size;
		public Integer file_type;

		public Builder() {}

		public Builder(MMSGenericUploadEventCommon message) {
			super(message);
			if (message == null) return;
			this.action_id = message.action_id;
			this.cost = message.cost;
			this.err_code = message.err_code;
			this.err_msg = message.err_msg;
			this.upload_id = message.upload_id;
			this.total_file_size = message.total_file_size;
			this.file_type = message.file_type;
		}

		@Override
		public MMSGenericUploadEventCommon build() {
			checkRequiredFields();
			return new MMSGenericUploadEventCommon(this);
		}

		public Builder action_id(Integer action_id) {
			this.action_id = action_id;
			return this;
		}

		public Builder cost(Integer cost) {
			this.cost = cost;
			return this;
		}

		public Builder err_code(Integer err_code) {
			this.err_code = err_code;
			return this;
		}

		public Builder err_msg(String err_msg) {
			this.err_msg = err_msg;
			return this;
		}

		public Builder upload_id(String upload_id) {
			this.upload_id = upload_id;
			return this;
		}

		public Builder total_file_size(Long total_file_size) {
			this.total_file_size = total_file_size;
			return this;
		}

		public Builder file_type(Integer file_type) {
			this.file_type = file_type;
			return this;
		}

	}
}
