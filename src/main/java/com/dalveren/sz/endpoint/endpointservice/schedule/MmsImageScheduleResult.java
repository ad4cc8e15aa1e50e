/*
 * Mutable holder for one image endpoint scheduling outcome: the URL in effect, a result code and a
 * message.
 */
package com.dalveren.sz.endpoint.endpointservice.schedule;

/**
 * @Description mms图片端点调度结果
 */

public final class MmsImageScheduleResult {

	/**
	 * 起作用的url
	 */
	public String url;

	/**
	 * 获取端点配置的结果码
	 */
	public int code;

	/**
	 * 描述信息
	 */
	public String message;

	/**
	 * The message-only constructor is the failure shape: url is empty and code is fixed at -103.
	 */
	public MmsImageScheduleResult(String message) {
		this.url = "";
		this.code = -103;
		this.message = message;
	}

	public MmsImageScheduleResult(String url, int code, String message) {
		this.message = message;
		this.code = code;
		this.url = url;
	}

	@Override
	public final String toString() {
		// The printed labels are MMSImgScheduleResult and msg, not the class and field names, so
		// log searches must use these strings.
		final StringBuilder sb = new StringBuilder("MMSImgScheduleResult{");
		sb.append("url='").append(url).append('\'');
		sb.append(", code=").append(code);
		sb.append(", msg='").append(message).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
