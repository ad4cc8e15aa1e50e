package com.renreren.login.ui.activity;

import com.renreren.common.ui.indexablerv.IndexableEntity;

/**
 * A country of the area-code picker: its name, its dialing code and whether it is the one
 * currently chosen (shown with a tag).
 */
public final class CountryInfo implements IndexableEntity {
	public String name;
	public int code;
	public boolean tagged;

	public CountryInfo(String name, int code, boolean tagged) {
		this.name = name;
		this.code = code;
		this.tagged = tagged;
	}

	public CountryInfo(int code) {
		this(null, code, false);
	}

	@Override
	public String getFieldIndexBy() {
		return name;
	}
}
