package com.dalveren.video.feedvideolibrary.awscloud;

import android.text.TextUtils;

import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.video.feedvideolibrary.upload.UploadErrorCodes;
import com.dalveren.video.feedvideolibrary.upload.UploadNetworkUtils;
import com.dalveren.video.feedvideolibrary.upload.UploadWorker;
import com.dalveren.video.feedvideolibrary.upload.VideoUploadSdkManager;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The "awscloud" service: the service's token is a pre-signed URL that takes the video (or audio)
 * by HTTP PUT, its cover token one for the cover. Results go to publishListener as PublishResult
 * (retCode 0, or 1003/1004 for a failed video/cover, 1013/1014 for a missing file, 1012 for no
 * token).
 */
public final class AwsUploader extends UploadWorker {
    public UploadErrorCodes.UploadListener publishListener;

    public String filePath;
    public String coverFilePath;
    public boolean isAudio;
    public String vid;
    public long mid;
    public String smid = "";
    public long fileSize;
    public long coverSize;
    public Call currentCall;

    @Override
    public void requestPreUpload(SignatureBean signatureBean, String videoLocalUrl, String coverLocalUrl,
            String vendorPara, String paraObject, String vid, VideoUploadSdkManager.QuicConfig quicConfig) {
        this.filePath = videoLocalUrl;
        this.coverFilePath = coverLocalUrl;
        this.isAudio = false;
        this.vid = vid;
    }

    @Override
    public void requestUpload(SignatureBean signatureBean, String uploadUrl, String uploadCoverUrl,
            String vendorPara, String paraObject, long mid, String smid,
            VideoUploadSdkManager.QuicConfig quicConfig) {
        this.filePath = uploadUrl;
        this.coverFilePath = uploadCoverUrl;
        this.isAudio = true;
        this.mid = mid;
        this.smid = smid;
    }

    @Override
    public void startUpload() {
        if (TextUtils.isEmpty(filePath)) {
            sendResult(1013, "Error: filePath is null", "", "");
            return;
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            sendResult(1014, "Error: file not exists", "", "");
            return;
        }
        if (signatureBean == null || TextUtils.isEmpty(signatureBean.getToken())) {
            sendResult(1012, "Error: signatureBean is invalid", "", "");
            return;
        }
        File cover = TextUtils.isEmpty(coverFilePath) ? null : new File(coverFilePath);
        fileSize = file.length();
        coverSize = cover != null && cover.isFile() ? cover.length() : 0L;
        if (publishListener != null) {
            publishListener.onStartPublish(signatureBean.getServiceid());
            publishListener.onPublicProgress(0L, fileSize + coverSize);
        }
        String type = isAudio ? "audio/aac" : "video/mp4";
        put(signatureBean.getToken(), file, type, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendResult(1003, e.toString(), "", "");
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                if (!response.isSuccessful()) {
                    sendResult(1003, "video upload http " + response.code(), "", "");
                    return;
                }
                String videoUrl = plainUrl(signatureBean.getToken());
                if (publishListener != null) {
                    publishListener.onPublicProgress(fileSize, fileSize + coverSize);
                }
                if (coverSize == 0L || TextUtils.isEmpty(signatureBean.getCovertoken())) {
                    sendResult(0, "", videoUrl, "");
                    return;
                }
                put(signatureBean.getCovertoken(), cover, "image/jpeg", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        sendResult(1004, e.toString(), videoUrl, "");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        response.close();
                        if (response.isSuccessful()) {
                            sendResult(0, "", videoUrl, plainUrl(signatureBean.getCovertoken()));
                        } else {
                            sendResult(1004, "cover upload http " + response.code(), videoUrl, "");
                        }
                    }
                });
            }
        });
    }

    private void put(String url, File file, String type, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .put(RequestBody.create(MediaType.parse(type), file))
                .build();
        currentCall = UploadNetworkUtils.createHttpClient().newCall(request);
        currentCall.enqueue(callback);
    }

    /** The object's address: the pre-signed URL without its query. */
    static String plainUrl(String url) {
        int query = url.indexOf('?');
        return query >= 0 ? url.substring(0, query) : url;
    }

    /** Errors, like successes, reach the listener through onPublishSuccess; only the first counts. */
    private void sendResult(int retCode, String msg, String videoUrl, String coverUrl) {
        UploadErrorCodes.UploadListener listener = publishListener;
        publishListener = null;
        if (listener == null) {
            return;
        }
        UploadErrorCodes.PublishResult result = new UploadErrorCodes.PublishResult();
        result.retCode = retCode;
        result.sdkCode = retCode == 0 ? -1 : retCode;
        result.descMsg = msg;
        if (signatureBean != null) {
            result.serverId = signatureBean.getServiceid();
            result.playDomain = signatureBean.getDomain();
        }
        result.videoURL = videoUrl;
        result.coverURL = coverUrl;
        result.videoSize = fileSize;
        result.vid = vid;
        result.mid = mid;
        result.smid = smid;
        result.videoId = !TextUtils.isEmpty(vid) ? vid : smid;
        XLog.info("AwsUploader", "upload result " + retCode + " " + msg);
        listener.onPublishSuccess(result);
    }

    @Override
    public void cancel() {
        publishListener = null;
        if (currentCall != null) {
            currentCall.cancel();
        }
    }
}
