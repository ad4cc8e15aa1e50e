/*
 * Holds an OkHttp client with a volatile slot for a Call, and nests a ResponseBody wrapper that
 * hands out one buffered source layered over the wrapped body's source. Length, content type and
 * close all go straight to the wrapped body, so closing the wrapper closes the original.
 */
package com.ixbevo.network.gateway.processor.request;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.RealBufferedSource;

public final class GatewayHttpCall implements RequestMarker {

    public final OkHttpClient client;

    /**
     * Volatile so a Call stored by one thread is visible to other threads that read the field.
     */
    public volatile Call call;

    public GatewayHttpCall(OkHttpClient client) {
        this.client = client;
    }

    public static final class BufferedResponseBody extends ResponseBody {

        public final ResponseBody delegate;

        public final RealBufferedSource bufferedSource;

        public BufferedResponseBody(ResponseBody delegate) {
            this.delegate = delegate;
            // Built once in the constructor, so every source() call returns the same buffered
            // source and bytes already buffered for one reader stay available to the next; reads
            // pass straight through to the wrapped source and IOExceptions propagate unchanged.
            ForwardingSource forwardingSource = new ForwardingSource(delegate.source()) {
                @Override
                public final long read(Buffer sink, long byteCount) throws IOException {
                    try {
                        return super.read(sink, byteCount);
                    } catch (IOException e) {
                        throw e;
                    }
                }
            };
            this.bufferedSource = new RealBufferedSource(forwardingSource);
        }

        @Override
        public final void close() {
            this.delegate.close();
        }

        @Override
        public final long contentLength() {
            return this.delegate.contentLength();
        }

        @Override
        public final MediaType contentType() {
            return this.delegate.contentType();
        }

        @Override
        public final BufferedSource source() {
            return this.bufferedSource;
        }
    }
}
