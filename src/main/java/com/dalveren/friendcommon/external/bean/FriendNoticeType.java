/*
 * Notice kinds, each paired with a fixed string exposed through getValue(), such as "new_updates"
 * for NEW_RED_DOT.
 */
package com.dalveren.friendcommon.external.bean;

import org.jetbrains.annotations.NotNull;

public enum FriendNoticeType {
	CAMPAIGN("campaign"),
	NEW_RED_DOT("new_updates"), // 有新内容的红点
	NEW_LABEL("new_label"), // 有新内容的文字
	INVITATION("invitation"),
	DEFAULT("");

	@NotNull
	public final String getValue() {
		return this.value;
	}

	@NotNull
	private final String value;

	private FriendNoticeType(String value) {
		this.value = value;
	}
}
