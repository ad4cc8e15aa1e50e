/*
 * Collects the log files for each server upload config into one zip and hands it to
 * ContinuedTransmissionUploader, one config at a time. UploadConfigHandler fills configList and
 * calls uploadConfig for the entry at configIndex. When the uploader reports a finish through
 * uploadCallback, the index advances and the next config is zipped and sent. After the last
 * config, the index returns to zero. Every config writes to the same logRootPath/Log.zip path, so
 * each zipped round rewrites the previous archive.
 */
package com.dalveren.sz.loguploader;

import android.text.TextUtils;

import androidx.core.view.v0;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.Gson;
import com.dalveren.shopeexlog.config.XlogConfig;
import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.sz.loguploader.net.NetClient;
import com.dalveren.sz.loguploader.net.SignUtils;
import com.dalveren.sz.loguploader.net.continuedtransmission.ContinuedTransmissionUploader;
import com.dalveren.sz.loguploader.net.continuedtransmission.UploadBean;
import com.dalveren.sz.loguploader.net.continuedtransmission.UploadLogInfoCallback;

import common.util.HomepageLaunchInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Request;
import okhttp3.RequestBody;

public final class LogUploadTask {

    public static final int INITIAL_INDEX = 0;
    /**
     * UploaderGlobals.requestLogConfigs replaces its okHttpClient with the host app's client
     * before the config request is sent.
     */
    public NetClient httpClient = new NetClient();
    public String uploadLogPath;
    /**
     * Nonce and timestamp of the latest config-list request, stored by
     * UploaderGlobals.requestLogConfigs.
     */
    public String nonstr;
    public String timestamp;
    public ArrayList<UploadConfigParam.Data.Configs> configList = new ArrayList<>();
    /**
     * Position in configList of the config being uploaded; the callback advances it and resets it
     * to INITIAL_INDEX after the last entry.
     */
    public int configIndex = INITIAL_INDEX;
    public ContinuedTransmissionUploader continuedUploader;
    public androidx.collection.d logFinder;
    public ContinuedTransmissionUploader.UploadCallback uploadCallback = new ContinuedTransmissionUploader.UploadCallback() {
        @Override
        public void onUploadFinished(String logFilePath) {
            configIndex++;
            if (configIndex < configList.size()) {
                uploadConfig(configList.get(configIndex));
            } else {
                configIndex = INITIAL_INDEX;
                if (!TextUtils.isEmpty(logFilePath)) {
                    logFinder.h(logFilePath);
                }
            }
        }
    };

    public LogUploadTask() {
        // Both objects are created on an IO thread rather than here, so code that reaches
        // uploadConfig before that task runs finds them null.
        TaskRunner.runOnIoThread(() -> {
            logFinder = new androidx.collection.d();
            continuedUploader = new ContinuedTransmissionUploader(uploadCallback);
        });
    }

    public final void uploadConfig(UploadConfigParam.Data.Configs configs) {
        // Config times are epoch seconds; formatTime turns them into yyyy-MM-dd-HH-mm-ss text that
        // is passed to logFinder.k with each directory.
        String startTime = formatTime(configs.getStartTime());
        String endTime = formatTime(configs.getEndTime());
        String logDir = XlogConfig.Holder.instance.logRootPath;
        String logZipFilePath = logDir + "/Log.zip";
        XLog.debug("a", "logZipFilePath " + logZipFilePath);
        logFinder.h(logZipFilePath);
        // A null result counts as no files; files found in each extra directory of
        // UploaderGlobals.logPaths are appended after the root ones.
        List<File> logFileList = logFinder.k(logDir, startTime, endTime);
        if (logFileList == null) {
            logFileList = new ArrayList<>();
        }
        for (int i = 0; i < UploaderGlobals.logPaths.size(); i++) {
            List<File> files = logFinder.k(UploaderGlobals.logPaths.get(i), startTime, endTime);
            if (files != null && files.size() > 0) {
                logFileList.addAll(files);
            }
        }

        if (!logFileList.isEmpty()) {
            File zipFile = new File(logZipFilePath);
            // Holds every entry name already used, so no two zip entries share a name.
            HashSet<String> entryNames = new HashSet<>(logFileList.size());
            byte[] buffer = new byte[1024];
            try (ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zipFile))) {
                for (int i = 0; i < logFileList.size(); i++) {
                    File logFile = logFileList.get(i);
                    try (FileInputStream input = new FileInputStream(logFile)) {
                        // 重名文件加数字前缀区分
                        String entryName = logFile.getName();
                        // A duplicate name gets a numeric prefix that starts at the file's index
                        // plus 100: a second a.log at index 3 becomes 103_a.log, then 203_a.log if
                        // that is also taken.
                        int prefix = i;
                        while (!entryNames.add(entryName)) {
                            prefix += 100;
                            entryName = prefix + "_" + logFile.getName();
                        }
                        zipOut.putNextEntry(new ZipEntry(entryName));
                        int read;
                        // Copies in 1 KB chunks; if a file fails, the error is logged and the loop
                        // goes on to the next file.
                        while ((read = input.read(buffer)) > 0) {
                            zipOut.write(buffer, 0, read);
                        }
                    } catch (Exception e) {
                        XLog.debug("a", "zip log file failed: " + logFile.getPath() + ", " + e);
                    } finally {
                        zipOut.closeEntry();
                    }
                }
            } catch (Exception e) {
                // 打包失败时忽略，仍使用该路径上传
            }
            uploadLogPath = logZipFilePath;
        } else {
            // With no matching files the path is empty, which later takes the report-only branch
            // instead of a real upload.
            uploadLogPath = "";
        }
        XLog.debug("a", "configId :" + configs.getConfigId() + ",mUploadLogPath = " + uploadLogPath);

        ContinuedTransmissionUploader uploader = continuedUploader;
        String filePath = uploadLogPath;
        int configId = configs.getConfigId();
        // The path and config id are set on the uploader before branching, so both the report and
        // the upload read the current config.
        uploader.uploadFilePath = filePath;
        uploader.configId = configId;
        if (TextUtils.isEmpty(filePath)) {
            // 没有日志文件时仍上报一次上传信息
            UploadBean bean = new UploadBean();
            bean.setConfigId(uploader.configId);
            // The bean carries this config id with upload id -1 and an empty url, and is posted as
            // JSON to app/upload_log_info.
            bean.setUploadId(-1);
            bean.setUrl("");
            String json = new Gson().toJson(bean);
            RequestBody body = RequestBody.create(ContinuedTransmissionUploader.MEDIA_TYPE_JSON, json);
            String nonce = v0.f();
            String requestTime = HomepageLaunchInfo.currentTimestamp();
            // Only access_key, timestamp and nonstr are signed here; the v0.l result over that
            // source and the secret key is then added as signature.
            HashMap<String, String> params = new HashMap<>();
            params.put("access_key", AppLogger.getAccessKey());
            params.put("timestamp", requestTime);
            params.put("nonstr", nonce);
            String signatureUrl = SignUtils.buildSignatureSource(params);
            String signature = v0.l(signatureUrl, AppLogger.getSecretKey());
            XLog.debug("a", "delete signatureUrl =" + signatureUrl + ",signature =" + signature);
            params.put("signature", signature);
            String url = SignUtils.buildUrl(Env.getLogConfigHost() + "app/upload_log_info", params);
            Request request = new Request.Builder().url(url).post(body).build();
            // The reply goes to UploadLogInfoCallback holding the uploader; no zip upload is
            // started on this path.
            uploader.netClient.getOkHttpClient().newCall(request).enqueue(new UploadLogInfoCallback(uploader));
            XLog.debug("a", "doUpload return cause filePath is empty");
        } else {
            XLog.debug("a", "doUpload ");
            // retryCount is zeroed for this config before upload() is started on an IO thread.
            uploader.retryCount = 0;
            TaskRunner.runOnIoThread(() -> uploader.upload());
        }
    }

    /**
     * Multiplies seconds by 1000 for Date and formats in the device's default time zone; a new
     * formatter per call means no SimpleDateFormat is shared between threads.
     */
    public final String formatTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH);
        Date startDate = new Date(time * 1000);
        return formatter.format(startDate);
    }

    /**
     * The JVM creates INSTANCE on first use of this holder, which also schedules the constructor's
     * IO task.
     */
    public static final class SingletonHolder {
        public static LogUploadTask INSTANCE = new LogUploadTask();
    }
}
