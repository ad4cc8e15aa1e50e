/*
 * Holds the uploader's process-wide settings and drives startup and the config request. initialize
 * stores the host app's UploaderParameter, can delete mmap3 files under files/xlog, and calls
 * applyContext. applyContext configures XlogConfig and Env, calls XLog.init and clears needsInit.
 * requestLogConfigs then builds a signed GET to app/get_log_config_list and passes the reply to
 * ConfigResponseCallback, wrapping an UploadConfigHandler for the shared LogUploadTask. A call to
 * requestLogConfigs while needsInit is still true does nothing.
 */
package com.dalveren.sz.loguploader;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.view.v0;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.shopeexlog.config.XlogConfig;
import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.sz.loguploader.net.ConfigResponseCallback;
import com.dalveren.sz.loguploader.net.NetClient;
import com.dalveren.sz.loguploader.net.SignUtils;

import common.util.HomepageLaunchInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public final class UploaderGlobals {

    public static UploaderParameter uploaderParams;
    /**
     * 1 is the debug value Env checks; applyContext copies this into Env.envType.
     */
    public static int env = 1;
    public static String userId;
    public static Context appContext;
    // XLog 默认文件名前缀
    public static String logNamePrefix = "splvsdk";
    // XLog 日志文件存放路径，拼在 files 目录后面
    public static String logPath = "splvsdk";
    /**
     * Extra log directories that LogUploadTask searches and zips along with the XLog root.
     */
    public static ArrayList<String> logPaths = new ArrayList<>();
    /** The log sessions of the SZ file logger, oldest first (AndroidLogger adds each new one). */
    public static final ArrayList<String> sessionIds = new ArrayList<>();

    /**
     * Written only inside the synchronized block of applyContext and read without the lock by
     * requestLogConfigs; volatile makes the cleared flag visible across threads.
     */
    public static volatile boolean needsInit = true;

    /**
     * 获取 Log Config List
     *
     * 必须在配置完成后使用
     */
    public static void requestLogConfigs() {
        if (needsInit) {
            return;
        }
        // Before the request, the task's NetClient is switched to the OkHttpClient from the host
        // app's parameters.
        LogUploadTask uploadTask = LogUploadTask.SingletonHolder.INSTANCE;
        uploadTask.httpClient.okHttpClient = uploaderParams.okHttpClient;
        // The package name serves as the app bundle id and no phone is passed, so an empty userId
        // stops the request.
        requestLogConfigs(appContext.getPackageName(), userId, null);
    }

    /**
     * 获取 Log Config List
     *
     * @param userPhone   手机号
     */
    private static void requestLogConfigs(String appBundleId, String uid, String userPhone) {
        XLog.info("a", "appBundleId :" + appBundleId + " ,uid :" + uid + ", userPhone :" + userPhone);
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(userPhone)) {
            XLog.error("a", "error  and return cause uid and userPhone is empty");
            return;
        }

        LogUploadTask uploadTask = LogUploadTask.SingletonHolder.INSTANCE;
        // The nonce and timestamp are kept on the task as well as sent as query parameters.
        uploadTask.nonstr = v0.f();
        uploadTask.timestamp = HomepageLaunchInfo.currentTimestamp();
        HashMap<String, String> params = new HashMap<>();
        params.put("app_bundle_id", appBundleId);
        params.put("user_id", uid);
        params.put("access_key", AppLogger.getAccessKey());
        params.put("timestamp", uploadTask.timestamp);
        params.put("nonstr", uploadTask.nonstr);

        // The source is built before signature is added, so it covers app_bundle_id, user_id,
        // access_key, timestamp and nonstr; the v0.l result over it and the secret key is added
        // afterwards.
        String source = SignUtils.buildSignatureSource(params);
        String signature = v0.l(source, AppLogger.getSecretKey());
        params.put("signature", signature);

        // The host from Env is joined to the path with no separator added.
        String reallyRequestUrl = Env.getLogConfigHost() + "app/get_log_config_list";
        String url = SignUtils.buildUrl(reallyRequestUrl, params);
        XLog.info("a", "reallyRequestUrl = " + url);

        NetClient netClient = uploadTask.httpClient;
        HashMap<String, Object> bodyParams = new HashMap<>();
        UploadConfigHandler handler = new UploadConfigHandler(uploadTask);
        Request request;
        if (bodyParams.size() > 0) {
            // 有参数时以 JSON 形式 POST
            JSONObject object = new JSONObject();
            for (Map.Entry<String, Object> entry : bodyParams.entrySet()) {
                try {
                    object.put(entry.getKey(), entry.getValue());
                } catch (Throwable throwable) {
                }
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
            request = new Request.Builder().url(url).post(body).build();
        } else {
            request = new Request.Builder().get().url(url).build();
        }
        // enqueue returns at once; OkHttp delivers the response on its own thread to
        // ConfigResponseCallback.
        netClient.getOkHttpClient().newCall(request).enqueue(new ConfigResponseCallback(handler));
    }

    /**
     * 必须在 requestLogConfigs api前调用
     */
    public static void initialize(Context appcontext, UploaderParameter configInfo) {
        // A null configInfo throws NullPointerException here; a null appcontext skips all setup
        // and leaves needsInit true.
        Objects.toString(appcontext);
        configInfo.toString();

        if (appcontext != null) {
            String xlogDir = appcontext.getFilesDir() + "/xlog";
            if (!TextUtils.isEmpty(xlogDir)) {
                File mmapfile = new File(xlogDir);
                File[] files = mmapfile.listFiles();
                // mmap3 files are deleted only when listFiles succeeds and AppLogger.checkLogDir
                // returns non-zero.
                if (files != null && AppLogger.checkLogDir(xlogDir) != 0) {
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        if (file.isFile() && file.getName().indexOf("mmap3") > -1) {
                            file.delete();
                        }
                    }
                }
            }

            uploaderParams = configInfo;

            // Exceptions here are swallowed; one thrown before applyContext completes leaves
            // needsInit true, so requestLogConfigs keeps returning early.
            try {
                userId = configInfo.userId;
                env = configInfo.env;

                logNamePrefix = configInfo.logNamePrefix;
                // A null prefix or path falls back to splvsdk, the same defaults as the field
                // initialisers.
                if (logNamePrefix == null) {
                    logNamePrefix = "splvsdk";
                }

                logPath = configInfo.logPath;
                if (logPath == null) {
                    logPath = "splvsdk";
                }

                applyContext(appcontext);
            } catch (Throwable throwable) {
            }
            return;
        }
    }

    public static void applyContext(Context context) {
        // The lock plus the needsInit check make the setup run once; later calls return
        // immediately.
        synchronized (UploaderGlobals.class) {
            if (!needsInit) {
                return;
            }

            appContext = context.getApplicationContext();

            XlogConfig logConfig = XlogConfig.Holder.instance;
            logConfig.context = context.getApplicationContext();
            // With the default path the root is files/splvsdk and log files start with splvsdk_.
            logConfig.logRootPath = context.getFilesDir().getPath() + "/" + logPath;
            logConfig.logFilePrefix = logNamePrefix + "_";

            Env.envType = env;
            Env.uploaderParams = uploaderParams;
            Context applicationContext = context.getApplicationContext();
            // 非默认环境时以本地保存的环境为准
            if (Env.envType != 1) {
                Env.envType = applicationContext.getSharedPreferences("key_env", Context.MODE_PRIVATE)
                        .getInt("key_env", Env.envType);
            }

            XLog.init();
            // Cleared only after XLog.init returns, so requestLogConfigs never runs before the
            // logger is set up.
            needsInit = false;
        }
    }
}
