/*
 * Gson request body for the log-in call, filled only through setters; Gson reads the private
 * fields directly when it serialises, so no getters are needed.
 */
package com.renreren.login.model.bean;

import com.google.gson.annotations.SerializedName;
import com.dalnezo.biz.spp.auth.SppAuthMethod;

import java.util.List;

public final class LoginRequest {
	@SerializedName("phone")

	private String phone;

	@SerializedName("app_first_login")
	private boolean appFirstLogin;

	/**
	 * Serialised as a nested object holding req_no; by default Gson leaves it out while it is
	 * null.
	 */
	@SerializedName("flow_2fa_up")
	private ReqNoBody flow2fa;

	@SerializedName("term_operations")
	private List<SppAuthMethod> termOperations;

	public final void setFlow2fa(final ReqNoBody flow2fa) {
		this.flow2fa = flow2fa;
	}
	public final void setAppFirstLogin(final boolean appFirstLogin) {
		this.appFirstLogin = appFirstLogin;
	}
	public final void setPhone(final String phone) {
		this.phone = phone;
	}
	public final void setTermOperations(final List<SppAuthMethod> termOperations) {
		this.termOperations = termOperations;
	}
}
