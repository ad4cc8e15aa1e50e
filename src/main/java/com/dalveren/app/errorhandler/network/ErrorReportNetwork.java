package com.dalveren.app.errorhandler.network;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import okhttp3.OkHttpClient;

/** The issue report's HTTP side: one shared client, the hex of an attached file and the signature header. */
public final class ErrorReportNetwork {
    private static OkHttpClient client;

    private ErrorReportNetwork() {
    }

    public static synchronized OkHttpClient getHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** The file's bytes as lower-case hex. */
    public static String readFileBytes(File file) throws IOException {
        return toHex(Files.readAllBytes(file.toPath()));
    }

    /**
     * The signature header: the environment, the time in seconds and the digest of that time joined
     * with the payload.
     */
    public static String buildSignedJson(String payload, boolean isProduction) {
        long timestamp = System.currentTimeMillis() / 1000;
        try {
            return new JSONObject()
                    .put("env", isProduction ? "live" : "staging")
                    .put("timestamp", timestamp)
                    .put("signature", SignatureGenerator.sign(timestamp + payload))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
