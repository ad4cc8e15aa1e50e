/*
 * Describes one gateway call, targeted by a path or an absolute URL. It carries a method, query,
 * header and form maps, an optional body, a retry count, an intercept mode and the class the
 * response data should have. Requests are made only through Builder.build, which checks the
 * target, method, body and response type before calling the private constructor. The constructor
 * takes the builder's maps by reference, so a built request shares them with its builder.
 */
package com.ixbevo.network.gateway.api;

import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.network.gateway.util.ValidationUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 请求内容
 */
public final class GatewayRequest<R> {
    public final GatewayApiType interceptMode;
    public final String path;
    public final String method;
    public final Map<String, String> queryParams;
    public final Object body;
    public final Map<String, String> headers;
    public final Map<String, String> formParams;
    public final Class<R> responseType;
    public final String url;
    public final int retryCount;

    @SuppressWarnings("unchecked")
    private GatewayRequest(Builder builder) {
        this.path = builder.path;
        this.method = builder.method;
        this.queryParams = builder.queryParams;
        this.headers = builder.headers;
        this.formParams = builder.formParams;
        this.body = builder.body;
        this.retryCount = builder.retryCount;
        // Unchecked: nothing ties the builder's Class<?> to R.
        this.responseType = (Class<R>) builder.responseType;
        this.url = builder.url;
        this.interceptMode = builder.interceptMode;
    }

    public static final class Builder<R> {
        public String path;
        /**
         * Defaults are POST, retry count 1 and NO_INTERCEPT; the maps start null, not empty.
         */
        public String method = "POST";
        public HashMap<String, String> queryParams = null;
        public HashMap<String, String> headers = null;
        public HashMap<String, String> formParams = null;
        public Object body;
        public int retryCount = 1;
        public Class<?> responseType;
        public String url;
        public GatewayApiType interceptMode = GatewayApiType.NO_INTERCEPT;

        public Builder() {
        }

        /**
         * 构建器，由已有 Request 对象来构建
         */
        public Builder(GatewayRequest<R> request) {
            this.path = request.path;
            this.method = request.method;
            // Only non-empty maps are copied, into new HashMaps that the new builder owns; an
            // empty source map leaves the field null.
            if (request.queryParams != null && !request.queryParams.isEmpty()) {
                this.queryParams = new HashMap(request.queryParams);
            }

            if (request.headers != null && !request.headers.isEmpty()) {
                this.headers = new HashMap(request.headers);
            }

            if (request.formParams != null && !request.formParams.isEmpty()) {
                this.formParams = new HashMap(request.formParams);
            }

            this.body = request.body;
            this.retryCount = request.retryCount;
            this.responseType = request.responseType;
            this.url = request.url;
            this.interceptMode = request.interceptMode;
        }

        /**
         * Replaces rather than merges: earlier headers are cleared first, while a null argument
         * leaves them as they were. The map is refilled in place, so a request already built from
         * this builder sees the new headers too.
         */
        public final Builder<R> headers(Map<String, String> headers) {
            if (headers == null) {
                return this;
            } else {
                if (this.headers == null) {
                    this.headers = new HashMap();
                } else {
                    this.headers.clear();
                }

                this.headers.putAll(headers);
                return this;
            }
        }

        public final GatewayRequest<R> build() {
            String targetPath = this.path;
            if (targetPath == null) {
                String targetUrl = this.url;
                List<String> values = ValidationUtils.values;
                Objects.requireNonNull(targetUrl, "the url cannot be null, when path is null.");
                if (!this.url.startsWith("http://") && !this.url.startsWith("https://")) {
                    throw new IllegalArgumentException("the url must start with http:// or https://");
                }
            } else {
                List<String> values = ValidationUtils.values;
                Objects.requireNonNull(targetPath, "the path can't be null");
                // For example "user/v1" throws, while "/user/v1" passes.
                if (!this.path.startsWith("/")) {
                    throw new IllegalArgumentException("the path must start with \"/\"");
                }
            }

            Objects.requireNonNull(this.method, "the method can't be null");
            // A body is allowed only for methods that SdkUtil.permitsRequestBody accepts.
            if (this.body != null && !SdkUtil.permitsRequestBody(this.method)) {
                throw new IllegalArgumentException(
                        "method " + method + " must not have a request body.");
            }
            // Checked last, so a bad target or body is reported before a missing response type.
            Objects.requireNonNull(this.responseType, "the response type can't be null");
            return new GatewayRequest<>(this);
        }
    }
}
