package com.dalveren.video.feedvideolibrary.upload;

import com.dalveren.shopeexlog.config.XLog;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The signature request VideoUploadSdkManager.submitUpload runs on the endpoint executor: the JSON
 * body is posted to the signature URL and PreUploadCallback reads the answer (new services, or the
 * failure) into the callback.
 * The services' tokens come back encrypted with the app's own key, which this build does not hold:
 * the key is empty, so every token decrypts to null and the services it brings are unusable.
 */
public final class SubmitTask implements Runnable {
    private static final String TOKEN_KEY = "";

    public final VideoUploadSdkManager manager;
    public final String mediaKind;
    public final VideoUploadSdkManager.SignatureCallback callback;
    public final String url;
    public final String requestJson;

    public SubmitTask(VideoUploadSdkManager manager, String mediaKind,
            VideoUploadSdkManager.SignatureCallback callback, String url, String requestJson) {
        this.manager = manager;
        this.mediaKind = mediaKind;
        this.callback = callback;
        this.url = url;
        this.requestJson = requestJson;
    }

    @Override
    public void run() {
        XLog.i("UploadNetworkWorker", "getPreUpload " + mediaKind + ", url: " + url);
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(UploadNetworkUtils.JSON_MEDIA_TYPE, requestJson))
                .build();
        // No report tracker: the manager's report is sent with the upload's own result.
        UploadNetworkUtils.createHttpClient().newCall(request)
                .enqueue(new PreUploadCallback(null, 0, callback, TOKEN_KEY, requestJson));
    }
}
