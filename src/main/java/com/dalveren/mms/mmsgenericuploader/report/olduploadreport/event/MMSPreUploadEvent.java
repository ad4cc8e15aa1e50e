package com.dalveren.mms.mmsgenericuploader.report.olduploadreport.event;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;


/**
 * Wire message of the pre-upload step of an audio or video file (file_type 1 video, 2 audio).
 * Every field is optional; the tags follow the order the reporters fill them in.
 */
public final class MMSPreUploadEvent extends Message {

	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_ACTION_ID = 0;
	public static final String DEFAULT_VID = "";
	public static final Long DEFAULT_COST = 0L;
	public static final Integer DEFAULT_FILE_TYPE = 0;

	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer action_id;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String vid;

	@ProtoField(tag = 3, type = Datatype.UINT64)
	public final Long cost;

	@ProtoField(tag = 4, type = Datatype.UINT32)
	public final Integer file_type;

	public MMSPreUploadEvent(Integer action_id, String vid, Long cost, Integer file_type) {
		this.action_id = action_id;
		this.vid = vid;
		this.cost = cost;
		this.file_type = file_type;
	}

	private MMSPreUploadEvent(Builder builder) {
		this(builder.action_id, builder.vid, builder.cost, builder.file_type);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof MMSPreUploadEvent))
			return false;
		MMSPreUploadEvent o = (MMSPreUploadEvent) obj;
		return equals(action_id, o.action_id)
				&& equals(vid, o.vid)
				&& equals(cost, o.cost)
				&& equals(file_type, o.file_type);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = action_id != null ? action_id.hashCode() : 0;
			result = result * 37 + (vid != null ? vid.hashCode() : 0);
			result = result * 37 + (cost != null ? cost.hashCode() : 0);
			result = result * 37 + (file_type != null ? file_type.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		return new StringBuilder("MMSPreUploadEvent{")
			.append("action_id=").append(action_id)
			.append(", vid=").append(vid)
			.append(", cost=").append(cost)
			.append(", file_type=").append(file_type)
			.append('}')
			.toString();
	}

	public static final class Builder extends Message.Builder<MMSPreUploadEvent> {

		public Integer action_id;
		public String vid;
		public Long cost;
		public Integer file_type;

		public Builder() {}

		public Builder(MMSPreUploadEvent message) {
			super(message);
			if (message == null) return;
			this.action_id = message.action_id;
			this.vid = message.vid;
			this.cost = message.cost;
			this.file_type = message.file_type;
		}

		@Override
		public MMSPreUploadEvent build() {
			checkRequiredFields();
			return new MMSPreUploadEvent(this);
		}

		public Builder action_id(Integer action_id) {
			this.action_id = action_id;
			return this;
		}

		public Builder vid(String vid) {
			this.vid = vid;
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

	}
}
