package com.renreren.login.consentflow;

/**
 * The consent flow's state object that ConsentFlowChecker keeps; the terms request needs it present.
 */
public final class ConsentState {
}
