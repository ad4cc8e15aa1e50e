package com.renvemex.network.app.policy;

/** A rule that a network request is sent under, such as its timeout (TimeoutPolicy). */
public interface RequestPolicy {
}
