package com.dalveren.sz.loguploader.net;

/**
 * Marks a receiver of a log-uploader server response (UploadConfigHandler for the config list);
 * the response is handed on by the callback that holds it.
 */
public interface RequestCallback {
}
