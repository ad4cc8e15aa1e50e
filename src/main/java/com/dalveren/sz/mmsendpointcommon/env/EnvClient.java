/*
 * Bundles an OkHttp client with 30-second connect, read and write timeouts, a fixed pool of five
 * worker threads, and a config object. Header's toString always prints scene_id=0, whatever the
 * header holds.
 */
package com.dalveren.sz.mmsendpointcommon.env;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class EnvClient {
    public final OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();
    /**
     * At most five tasks run at once; further submissions queue until a thread is free.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(5);
    public final EnvClientConfig config = new EnvClientConfig();

    public static final class Header {
        public int id;
        public String abTest;

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("Header{id=");
            sb.append(this.id);
            sb.append(", scene_id=");
            sb.append(0);
            sb.append(", ab_test='");
            sb.append(this.abTest);
            sb.append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
