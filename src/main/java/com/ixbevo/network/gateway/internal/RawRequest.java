package com.ixbevo.network.gateway.internal;

import com.ixbevo.network.gateway.api.GatewayApiType;
import com.ixtefen.oktcp.RequestContent;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A gateway request as it travels through the interceptors. The interceptors may rewrite its url,
 * headers and encoded body; each request gets its own increasing id.
 */
public final class RawRequest {
    private static final AtomicLong NEXT_ID = new AtomicLong();

    public final long requestId;
    public String url;
    public final String path;
    public final String method;
    public final Map<String, String> queryParams;
    public final Map<String, String> headers;
    /** The caller's payload before encoding. */
    public final Object data;
    /** Body mode: 2 sends data as a form. */
    public final int mode;
    public final Class responseType;
    public final GatewayApiType apiType;
    /** Parameters that travel in the "meta" header rather than the body. */
    public final Map<String, Object> bodyParams;
    public RequestContent body;

    public RawRequest(RequestBuilder builder) {
        this.requestId = NEXT_ID.incrementAndGet();
        this.url = builder.url;
        this.path = builder.path;
        this.method = builder.method;
        this.queryParams = builder.queryParams;
        this.headers = new LinkedHashMap<>(builder.headers);
        this.data = builder.data;
        this.mode = builder.mode;
        this.responseType = builder.responseType;
        this.apiType = builder.apiType;
        this.bodyParams = builder.bodyParams;
        this.body = builder.body;
    }

    /**
     * The value of a header, matched case-insensitively; null when absent.
     */
    public final String getHeader(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    /**
     * Sets a header, replacing any value under the same name in another case; a null value removes
     * it.
     */
    public final void setHeader(String name, String value) {
        if (name == null) {
            return;
        }
        Iterator<String> it = headers.keySet().iterator();
        while (it.hasNext()) {
            if (it.next().equalsIgnoreCase(name)) {
                it.remove();
            }
        }
        if (value != null) {
            headers.put(name, value);
        }
    }

    /**
     * Adds a header; a null name or value is ignored. One value is kept per name.
     */
    public final void addHeader(String name, String value) {
        if (name != null && value != null) {
            setHeader(name, value);
        }
    }

    public static final class RequestBuilder {
        public String url;
        public String path;
        public String method = "POST";
        public Map<String, String> queryParams;
        public Map<String, String> headers = new LinkedHashMap<>();
        public Object data;
        public int mode;
        public Class responseType;
        public GatewayApiType apiType = GatewayApiType.NO_INTERCEPT;
        public Map<String, Object> bodyParams;
        public RequestContent body;

        public RequestBuilder() {
        }

        /**
         * A builder holding a copy of the request, headers copied; the copy gets a new id.
         */
        public RequestBuilder(RawRequest request) {
            this.url = request.url;
            this.path = request.path;
            this.method = request.method;
            this.queryParams = request.queryParams;
            this.headers = new LinkedHashMap<>(request.headers);
            this.data = request.data;
            this.mode = request.mode;
            this.responseType = request.responseType;
            this.apiType = request.apiType;
            this.bodyParams = request.bodyParams;
            this.body = request.body;
        }

        public final RawRequest build() {
            return new RawRequest(this);
        }
    }
}
