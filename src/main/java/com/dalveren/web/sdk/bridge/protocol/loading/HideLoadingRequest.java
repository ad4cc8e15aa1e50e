package com.dalveren.web.sdk.bridge.protocol.loading;

/**
 * The web page's hideLoading request; it carries nothing the handler reads.
 */
public final class HideLoadingRequest {
}
