/*
 * Builds a Request by writing url, method, params and handler straight onto one Request2 that the
 * builder creates up front. build sets the method to Fetcher.Method.GET only when none was given,
 * and returns that same object.
 */
package com.dalveren.shpssdk.network;

import com.dalveren.shpssdk.net.report.FormPart;
import com.dalveren.shpssdk.net.ssl.Fetcher;
import com.dalveren.shpssdk.network.request.Request;
import com.dalveren.shpssdk.network.request.RequestParams;

/** A request made with a builder; GET unless a method is given. */
public class Request2 extends Request {

    public static class Builder {
        private final Request2 request = new Request2();

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        public Builder method(String method) {
            request.method = method;
            return this;
        }

        public Builder params(RequestParams.Params params) {
            request.params = params;
            return this;
        }

        public Builder handler(FormPart handler) {
            request.handler = handler;
            return this;
        }

        public Request2 build() {
            if (request.method == null) {
                request.method = Fetcher.Method.GET;
            }
            // The same instance is returned on every call, so setters used after build still
            // change the request already handed out.
            return request;
        }
    }
}
