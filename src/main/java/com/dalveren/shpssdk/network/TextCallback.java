package com.dalveren.shpssdk.network;

/**
 * Receives a text result, or an error status and message.
 */
public interface TextCallback {
    void onError(int status, String message);
    void onSuccess(String text);
}
