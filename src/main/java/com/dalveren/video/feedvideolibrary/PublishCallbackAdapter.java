/*
 * Converts upload listener events into calls on the module's upload callback. A success result
 * with retCode 0 is reported, enriched with the video file's size and MD5, and serialized into a
 * JSON map that resolves the JS promise. A nonzero retCode or a failure goes to onUploadFailed.
 * Byte progress is turned into a whole percentage and sent as a JS event. Every method that uses
 * the stored callback casts it to SZUploadSDKModule.UploadCallback, so it must be one.
 */
package com.dalveren.video.feedvideolibrary;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.szconfigurationcenter.ConfigUtils;
import com.dalveren.video.feedvideolibrary.rn.SZUploadSDKModule;
import com.dalveren.video.feedvideolibrary.upload.UploadErrorCodes;
import com.dalveren.video.feedvideolibrary.upload.util.Md5Utils;

import java.io.File;
import java.util.HashMap;

public final class PublishCallbackAdapter implements UploadErrorCodes.UploadListener {

    /**
     * May be null, in which case every event is dropped.
     */
    public final UploadReporter.ReportCallback callback;

    public PublishCallbackAdapter(UploadReporter.ReportCallback callback) {
        this.callback = callback;
    }

    /**
     * Start, cancel and the plain result event carry nothing this adapter forwards, so they are
     * no-ops.
     */
    @Override
    public final void onPublishResult(UploadErrorCodes.PublishResult publishResult) {}

    @Override
    public final void onPublishSuccess(UploadErrorCodes.PublishResult result) {
        int errCode = result.retCode;
        // Errors can arrive here too: AwsS3UploadManager.sendErrorCallback delivers codes such as
        // 1014 through onPublishSuccess, and any nonzero retCode takes the else branch to
        // onUploadFailed.
        if (errCode == 0) {
            if (this.callback != null) {
                SZUploadSDKModule.UploadCallback moduleCallback =
                        (SZUploadSDKModule.UploadCallback) this.callback;
                // The tracking report is sent before the promise check, so it goes out even when
                // no promise is waiting.
                moduleCallback.reporter.report(errCode, result);
                // Builds the publish result JSON and resolves the JS promise with it
                if (moduleCallback.promise != null) {
                    try {
                        File file = new File(moduleCallback.videoPath);
                        if (file.exists() && file.isFile()) {
                            result.videoSize = file.length();
                            // The one-element array is an out flag. When hashing fails, the
                            // returned string is error text, which is appended to descMsg instead
                            // of being stored as the MD5.
                            boolean[] md5Success = new boolean[1];
                            String md5Result = Md5Utils.getFileMd5(file, md5Success);
                            if (md5Success[0]) {
                                result.videoMd5 = md5Result;
                            } else {
                                result.descMsg = result.descMsg + " md5 errMsg  " + md5Result;
                            }
                        }
                    } catch (Throwable e) {
                        XLog.error("SZUploadSDKModule", e.getMessage());
                    }
                    int bizType = moduleCallback.bizType;
                    String serverId = result.serverId;
                    HashMap<String, Object> map = new HashMap<>();
                    // vid, mid and serviceid are left out when empty. The other keys are always
                    // written, even with null values, because serializeNulls is set below.
                    if (!TextUtils.isEmpty(result.vid)) {
                        map.put("vid", result.vid);
                    }
                    if (!TextUtils.isEmpty(result.smid)) {
                        map.put("mid", result.smid);
                    }
                    map.put("biz", bizType);
                    map.put("ver", 2);
                    if (!TextUtils.isEmpty(serverId)) {
                        map.put("serviceid", serverId);
                    }
                    map.put("extendid", result.videoId);
                    map.put("fsize", result.videoSize);
                    map.put("md5", result.videoMd5);
                    map.put("videourl", result.videoURL);
                    map.put("cover", result.coverURL);
                    map.put("code", result.retCode);
                    map.put("sdkcode", result.sdkCode);
                    map.put("msg", result.descMsg);
                    HashMap<String, Object> reportData = new HashMap<>();
                    reportData.put("cost", result.uploadTime);
                    reportData.put("sdkversion", "1.5");
                    reportData.put("ostype", "android");
                    // -1 means no value is configured. Otherwise userid is sent as a decimal
                    // string, e.g. 12345 becomes "12345".
                    if (ConfigUtils.getEnvLongValue() != -1L) {
                        reportData.put("userid", "" + ConfigUtils.getEnvLongValue());
                    }
                    reportData.put("reporttime", System.currentTimeMillis());
                    HashMap<String, Object> extendParams = new HashMap<>();
                    extendParams.put("connectionIp", result.connectionIp);
                    // extendparams holds a JSON string nested inside the outer JSON, not an
                    // object.
                    reportData.put("extendparams", new Gson().toJson(extendParams));
                    String appVersion =
                            !TextUtils.isEmpty(ConfigUtils.getSecondaryEnvAltValue()) ? ConfigUtils.getSecondaryEnvAltValue() : "";
                    String region = !TextUtils.isEmpty(ConfigUtils.getPrimaryEnvValue()) ? ConfigUtils.getPrimaryEnvValue() : "";
                    reportData.put("osversion", String.valueOf(Build.VERSION.SDK_INT));
                    reportData.put("appversion", appVersion);
                    map.put("region", region);
                    map.put("reportdata", reportData);
                    HashMap<String, Object> fileInfos = new HashMap<>();
                    // mediatype is 1 whenever vid is non-empty. Otherwise it is 2 if smid is
                    // anything but exactly "" or mid is not -1. TextUtils.equals(null, "") is
                    // false, so with vid "", smid null and mid -1 the result is still 2.
                    if (!TextUtils.isEmpty(result.vid)) {
                        fileInfos.put("mediatype", 1);
                    } else if (!TextUtils.equals(result.smid, "") || result.mid != -1L) {
                        fileInfos.put("mediatype", 2);
                    }
                    // fileinfos is sent only when one of the mediatype cases matched.
                    if (!fileInfos.isEmpty()) {
                        map.put("fileinfos", fileInfos);
                    }
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.serializeNulls();
                    gsonBuilder.disableHtmlEscaping();
                    String resultStr = gsonBuilder.create().toJson(map);
                    SdkUtil.log("SZUploadSDKModule", " PublishComplete resultStr " + resultStr);
                    try {
                        // A failure while resolving the promise is swallowed, so it cannot
                        // propagate back into the upload worker.
                        moduleCallback.promise.resolve(resultStr);
                    } catch (Throwable ignored) {
                    }
                }
            }
        } else if (this.callback != null) {
            ((SZUploadSDKModule.UploadCallback) this.callback).onUploadFailed(errCode);
        }
    }

    @Override
    public final void onStartPublish(String serverId) {}

    @Override
    public final void onPublishFailure(int errCode) {
        // Goes to the same onUploadFailed path as a nonzero retCode.
        if (this.callback != null) {
            ((SZUploadSDKModule.UploadCallback) this.callback).onUploadFailed(errCode);
        }
    }

    @Override
    public final void onPublicProgress(long uploaded, long total) {
        if (this.callback != null) {
            SZUploadSDKModule.UploadCallback moduleCallback =
                    (SZUploadSDKModule.UploadCallback) this.callback;
            // The guard avoids division by zero before the total size is known.
            if (total > 0L) {
                // The multiplication happens in long, so large files cannot overflow before the
                // division. For example, uploaded 512 of total 2048 gives 51200 / 2048 = 25.
                int progress = (int) (uploaded * 100L / total);
                try {
                    moduleCallback.module.sendJSEvent(progress);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    @Override
    public final void onPublishCancel() {}
}
