package com.dalveren.sz.loguploader.net.continuedtransmission;

import android.text.TextUtils;

import androidx.core.view.v0;

import com.google.gson.Gson;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.sz.loguploader.Env;
import com.dalveren.sz.loguploader.net.NetClient;
import com.dalveren.sz.loguploader.net.SignUtils;

import common.util.HomepageLaunchInfo;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Uploads one zipped log file for one config, then reports the upload info (config id, upload id,
 * file URL) to upload_log_info; the callback hears when the config is done. The upload is one
 * signed multipart POST to the upload host ("app/upload_log"), retried up to MAX_RETRY times; the
 * server answers with {"data": {"upload_id", "url"}}. A file that cannot be uploaded is reported
 * with upload id -1 and an empty URL. Call upload off the main thread.
 */
public final class ContinuedTransmissionUploader {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType MEDIA_TYPE_FILE = MediaType.parse("application/octet-stream");
    public static final int MAX_RETRY = 3;

    public interface UploadCallback {
        void onUploadFinished(String logFilePath);
    }

    public final UploadCallback callback;
    public final NetClient netClient = new NetClient();
    public String uploadFilePath;
    public int configId;
    public int retryCount;

    public ContinuedTransmissionUploader(UploadCallback callback) {
        this.callback = callback;
    }

    public final void upload() {
        UploadBean bean = new UploadBean();
        bean.setConfigId(configId);
        bean.setUploadId(-1);
        bean.setUrl("");
        File file = new File(uploadFilePath);
        while (file.isFile() && retryCount < MAX_RETRY) {
            retryCount++;
            UploadResult result = postFile(file);
            if (result != null && result.data != null) {
                bean.setUploadId(result.data.uploadId);
                bean.setUrl(result.data.url);
                break;
            }
        }
        reportUploadInfo(bean);
    }

    private UploadResult postFile(File file) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("config_id", String.valueOf(configId))
                .addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_FILE, file))
                .build();
        String host = Env.uploaderParams != null ? Env.uploaderParams.uploadLogHost : "";
        Request request = new Request.Builder().url(signedUrl(host + "app/upload_log")).post(body).build();
        try (Response response = netClient.getOkHttpClient().newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                XLog.error("a", "upload log failed, code " + response.code());
                return null;
            }
            return new Gson().fromJson(responseBody.string(), UploadResult.class);
        } catch (Exception e) {
            XLog.error("a", "upload log failed: " + e);
            return null;
        }
    }

    private void reportUploadInfo(UploadBean bean) {
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, new Gson().toJson(bean));
        Request request = new Request.Builder().url(signedUrl(Env.getLogConfigHost() + "app/upload_log_info")).post(body).build();
        netClient.getOkHttpClient().newCall(request).enqueue(new UploadLogInfoCallback(this));
    }

    /** The URL with access_key, timestamp, nonstr and their signature, as the other requests sign. */
    private static String signedUrl(String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_key", AppLogger.getAccessKey());
        params.put("timestamp", HomepageLaunchInfo.currentTimestamp());
        params.put("nonstr", v0.f());
        params.put("signature", v0.l(SignUtils.buildSignatureSource(params), AppLogger.getSecretKey()));
        return SignUtils.buildUrl(url, params);
    }

    /** Tells the callback that this config is done (with the uploaded file, if any). */
    public final void finish() {
        callback.onUploadFinished(TextUtils.isEmpty(uploadFilePath) ? "" : uploadFilePath);
    }

    static final class UploadResult {
        Data data;

        static final class Data {
            @com.google.gson.annotations.SerializedName("upload_id")
            long uploadId;
            @com.google.gson.annotations.SerializedName("url")
            String url;
        }
    }
}
