/*
 * Turns the config-list response into queued upload configs for LogUploadTask. It parses the JSON
 * with Gson and appends the configs for the current user to the task's configList. It then sets
 * verbose logging from the current config's level and starts uploading that config.
 */
package com.dalveren.sz.loguploader;

import com.google.gson.Gson;
import com.dalveren.shopeexlog.config.XlogConfig;
import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.sz.loguploader.net.RequestCallback;
import com.dalveren.xlog.enums.LogLevel;

public final class UploadConfigHandler implements RequestCallback {

    public final LogUploadTask uploadTask;

    public UploadConfigHandler(LogUploadTask task) {
        uploadTask = task;
    }

    public static void parseConfigData(UploadConfigHandler handler, String configData) {
        LogUploadTask task = handler.uploadTask;
        try {
            UploadConfigParam resultParam = new Gson().fromJson(configData, UploadConfigParam.class);
            if (resultParam != null && resultParam.getData() != null) {
                XLog.debug("a", "resultParam :" + resultParam.toString());
                XLog.debug("a", "resultParam size " + resultParam.getData().getConfigs().size());
                for (UploadConfigParam.Data.Configs configs : resultParam.getData().getConfigs()) {
                    if (!configs.getUserId().equals(UploaderGlobals.userId) && !configs.getPhone().equals(null)) {
                        continue;
                    }
                    task.configList.add(configs);
                }
                // Nothing starts when no config is kept; otherwise the upload chain begins at
                // configIndex, and the uploader's callback moves through the rest.
                if (!task.configList.isEmpty()) {
                    // log_level is a numeric string compared with LogLevel ordinals; only the
                    // verbose ordinal turns verboseEnabled on, and any other number turns it off.
                    int logLevel = Integer.parseInt(task.configList.get(task.configIndex).getLogLevel());
                    XlogConfig logConfig = XlogConfig.Holder.instance;
                    if (logLevel == LogLevel.LEVEL_VERBOSE.ordinal()) {
                        logConfig.verboseEnabled = true;
                    } else {
                        logConfig.verboseEnabled = false;
                    }
                    task.uploadConfig(task.configList.get(task.configIndex));
                }
            } else {
                XLog.debug("a", "parseConfigData return cause  null == resultParam");
            }
        } catch (Throwable throwable) {
            XLog.error("a", "parse resultParam fail");
        }
    }
}
