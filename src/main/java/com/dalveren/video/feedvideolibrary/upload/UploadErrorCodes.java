/*
 * Holds the pieces shared by the upload path. These are a lazily filled table from SDK error codes
 * to names, the PublishResult value passed to listeners, and the UploadListener interface.
 * PreUploadCallback builds PublishResult objects through PublishResultFactory, with sdk-style
 * codes such as 0, 1021 and 1012.
 */
package com.dalveren.video.feedvideolibrary.upload;

import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

import java.util.HashMap;

import okhttp3.Protocol;

public final class UploadErrorCodes {
	public static final HashMap<Integer, String> ERROR_MESSAGES = new HashMap<>();
	/**
	 * Returns "" for codes outside the table. For example, 1012 gives "ERR_UGC_INVALID_SIGNATURE",
	 * but 1021 gives "".
	 */
	public static String getErrorMessage(int code) {
		// The table is filled on the first call that finds it empty, so direct reads of
		// ERROR_MESSAGES before any call see no entries.
		if(ERROR_MESSAGES.isEmpty()){
			ERROR_MESSAGES.put(1012, "ERR_UGC_INVALID_SIGNATURE");
			ERROR_MESSAGES.put(1013, "ERR_UGC_INVALID_VIDOPATH");
			ERROR_MESSAGES.put(1014, "ERR_UGC_INVALID_VIDEO_FILE");
			ERROR_MESSAGES.put(1016, "ERR_UGC_INVALID_COVER_PATH");
			ERROR_MESSAGES.put(1009, "ERR_UGC_PUBLISHING");
			ERROR_MESSAGES.put(1010, "ERR_UGC_INVALID_PARAM");
			ERROR_MESSAGES.put(1007, "ERR_CLIENT_BUSY");
			ERROR_MESSAGES.put(1015, "ERR_UGC_FILE_NAME");
			ERROR_MESSAGES.put(1017, "ERR_USER_CANCEL");
		}
		String msg = ERROR_MESSAGES.get(code);
		return msg != null ? msg : "";
	}

	/**
	 * A mutable result record. The codes default to -1 and the strings to "", so unset fields
	 * never read as null, apart from protocol and signatureInfo.
	 */
	public static final class PublishResult {
		public String vid = "";
		public long mid;
		public String smid = "";
		public String serverId = "";
		public int retCode = -1;
		public int sdkCode = -1;
		public String descMsg = "";
		public String videoId = "";
		public String videoURL = "";
		public String coverURL = "";
		public String playDomain = "";
		public String videoMd5 = "";
		public long videoSize;
		public Protocol protocol;
		public long uploadTime;
		public String connectionIp = "";
		public UploadSignatureInfo signatureInfo;

		@Override
		public final String toString() {
			final StringBuilder sb = new StringBuilder("PublishResult{");
			sb.append("vid='").append(vid).append('\'');
			sb.append(", mid=").append(mid);
			sb.append(", serverId='").append(serverId).append('\'');
			sb.append(", retCode=").append(retCode);
			sb.append(", sdkCode=").append(sdkCode);
			sb.append(", descMsg='").append(descMsg).append('\'');
			sb.append(", videoId='").append(videoId).append('\'');
			sb.append(", playDomain='").append(playDomain).append('\'');
			sb.append(", videoURL='").append(videoURL).append('\'');
			sb.append(", coverURL='").append(coverURL).append('\'');
			sb.append(", videoMd5='").append(videoMd5).append('\'');
			sb.append(", videoSize=").append(videoSize);
			sb.append(", uploadTime=").append(uploadTime);
			sb.append(", connectionIp='").append(connectionIp).append('\'');
			// videoW, videoH, duration, fps, vbitrate and abitrate are always printed as 0, since
			// no fields hold them. protocol and signatureInfo are not printed.
			sb.append(", videoW=").append(0);
			sb.append(", videoH=").append(0);
			sb.append(", duration=").append(0);
			sb.append(", fps=").append(0);
			sb.append(", vbitrate=").append(0);
			sb.append(", abitrate=").append(0);
			sb.append(", smid=").append(smid);
			sb.append('}');
			return sb.toString();
		}
	}

	/**
	 * The callbacks an upload reports through: start, progress as a value against a max, success,
	 * failure by error code, result, and cancel.
	 */
	public interface UploadListener {
		void onStartPublish(String videoPath);
		void onPublicProgress(long progress, long max);
		void onPublishSuccess(PublishResult result);
		void onPublishFailure(int errCode);
		void onPublishResult(PublishResult result);
		void onPublishCancel();
	}
}
