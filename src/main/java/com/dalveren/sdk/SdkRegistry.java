package com.dalveren.sdk;

import okhttp3.OkHttpClient;

/** Holds the services that the SDK modules share, such as the network client. */
public final class SdkRegistry {
    public static final SdkRegistry instance = new SdkRegistry();

    public Network network = new DefaultNetwork();

    /** Gives the HTTP client that SDK requests go through. */
    public interface Network {
        OkHttpClient getHttpClient();
    }

    /** Builds one shared client on first use. */
    static final class DefaultNetwork implements Network {
        private OkHttpClient client;

        @Override
        public synchronized OkHttpClient getHttpClient() {
            if (client == null) {
                client = new OkHttpClient();
            }
            return client;
        }
    }
}
