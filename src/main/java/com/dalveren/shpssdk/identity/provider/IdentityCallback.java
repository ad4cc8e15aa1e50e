/*
 * Reports one identity request's result: an identifier, or a failure with a retry hint.
 */
package com.dalveren.shpssdk.identity.provider;

/**
 * 身份供应者回调器定义
 */
public interface IdentityCallback {
    void onSuccess(final String deviceId);

    void onFailure(final boolean mayRetry, final String reason);
}
