package com.dalveren.video.feedvideolibrary.videoupload.callback;

/**
 * Marks the object a cloud video uploader reports its events to; UploadListenerWrapper is one,
 * carrying the app's listener and the signature bean of the service in use.
 */
public interface VideoUploadCallback {
}
