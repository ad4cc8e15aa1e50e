/*
 * Two-state result: the no-argument form gives kind 1 with no text, and the text form gives kind
 * 0.
 */
package com.renreren.login.rnmodule.delegate;

public final class DelegateResult {
	public final int kind;
	public final String text;

	public DelegateResult() {
		this.kind = 1;
		this.text = null;
	}

	public DelegateResult(String text) {
		this.kind = 0;
		this.text = text;
	}
}
