/*
 * Settings the host app passes to UploaderGlobals.initialize: user id, environment, log naming,
 * the OkHttpClient and the server hosts.
 */
package com.dalveren.sz.loguploader;

import okhttp3.OkHttpClient;

public final class UploaderParameter {
    public String userId;
    /**
     * 1 selects debug and 2 release; a value other than 1 can be replaced by the saved key_env
     * preference.
     */
    public int env;
    public String logNamePrefix;
    public String logPath;
    public OkHttpClient okHttpClient;
    public String logConfigHost;
    public String uploadLogHost;

    @Override
    public final String toString() {
        return "UploaderParameter{" +
                "mUserId='" + userId + '\'' +
                ", mEnv=" + env +
                ", mLogNamePrefix='" + logNamePrefix + '\'' +
                ", mLogPath='" + logPath + '\'' +
                ", mOkHttpClient=" + okHttpClient +
                ", mLogConfigHost='" + logConfigHost + '\'' +
                ", mUploadLogHost='" + uploadLogHost + '\'' +
                '}';
    }
}
