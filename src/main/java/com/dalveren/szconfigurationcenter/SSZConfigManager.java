/*
 * Holds the latest parsed configuration and decides when to refresh it. update() either reuses the
 * stored config or fetches a new one, and both paths end in ConfigUpdateCallback;
 * loadCachedConfig() parses the on-disk copy. The parser reports through ConfigFileCallback, which
 * saves raw content to the config file and keeps only the configure data and play SDK models in
 * this manager's fields. ConfigUtils.configHolder must be set before update() runs, and
 * SSZContentProvider attaches the callback to the parser.
 */
package com.dalveren.szconfigurationcenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;
import com.dalveren.szconfigurationcenter.network.ConfigRequest;
import com.dalveren.szconfigurationcenter.network.model.SSZCommonModel;
import com.dalveren.szconfigurationcenter.network.model.SSZConfigureData;
import com.dalveren.szconfigurationcenter.network.model.SSZConvertSdkModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPlaySdkModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPushSdkModel;
import com.dalveren.szconfigurationcenter.parser.ConfigParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.Writer;

import outline.strings.Concat;

public final class SSZConfigManager {
    /**
     * Created lazily by SSZContentProvider with double-checked locking; volatile lets other
     * threads see the fully built manager.
     */
    public static volatile SSZConfigManager instance;

    public final ConfigFileCallback callback = new ConfigFileCallback();

    public ConfigParser parser = new ConfigParser();

    /**
     * Set only by ConfigFileCallback for type 11; null means no config has been parsed yet.
     */
    public SSZConfigureData configData;

    /**
     * Set only by ConfigFileCallback for type 3.
     */
    public SSZPlaySdkModel playSdkModel;

    /**
     * Fetches the config once the stored one is older than its update interval (ms); until then
     * the cached file is read. Either way the answer goes through ConfigUpdateCallback.
     */
    public final void update() {
        Context context = ConfigUtils.configHolder.context;
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preference", 0);
        long now = System.currentTimeMillis();
        ConfigUpdateCallback updateCallback = new ConfigUpdateCallback(this, now);
        // Example: on first run both keys read 0, so now - 0 < 0 is false and a fetch starts; with
        // a stored time of 1000 and an interval of 600000, a call at 300000 gives 299000 < 600000
        // and reuses the cache.
        if (now - preferences.getLong("sszconfig_update_time", 0L) < preferences.getLong("update_interval", 0L)) {
            updateCallback.onConfigLoaded(null, true);
        } else {
            ConfigRequest.fetch(updateCallback);
        }
    }

    /**
     * Does nothing when configHolder is null or the file is missing, empty or unreadable, since
     * read errors are swallowed and content stays null.
     */
    public final void loadCachedConfig() {
        ConfigHolder configHolder = ConfigUtils.configHolder;
        if (configHolder != null) {
            String content = null;
            Context context = configHolder.context;
            String dirName = CommonUtilsApi.getConfigDirName();
            StringBuilder builder = new StringBuilder();
            builder.append(context.getFilesDir());
            String separator = File.separator;
            androidx.constraintlayout.motion.widget.f.d(builder, separator, "sszcdn", separator, dirName);
            File file = new File(
                    Concat.join(builder, separator, "sszsdkconfig"));
            if (file.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    // The buffer is sized by available() and filled with one read; a result of 0
                    // or -1 leaves content null, and new String uses the platform default charset,
                    // as FileWriter does when writing.
                    byte[] buffer = new byte[fis.available()];
                    if (fis.read(buffer) > 0) {
                        content = new String(buffer);
                    }
                } catch (Throwable ignored) {
                    // ignore
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (Throwable ignored) {

                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(content)) {
                // Passes false where ConfigUpdateCallback passes true for fetched content.
                parser.parse(content, false);
            }
        }
    }

    /**
     * An inner, non-static class, so dispatchModel can assign the enclosing manager's fields.
     */
    public final class ConfigFileCallback
            implements ConfigParserListener {
        @Override
        public final void writeConfigFile(String content) {
            ConfigHolder configHolder = ConfigUtils.configHolder;
            if (configHolder != null) {
                Context context = configHolder.context;
                String dirName = CommonUtilsApi.getConfigDirName();
                StringBuilder builder = new StringBuilder();
                builder.append(context.getFilesDir());
                String separator = File.separator;
                androidx.constraintlayout.motion.widget.f.d(builder, separator, "sszcdn", separator, dirName);
                File file = new File(
                        builder.append(separator).append("sszsdkconfig").toString());
                Writer writer = null;
                try {
                    File dir = file.getParentFile();
                    // FileWriter cannot create missing parent directories, so they are made first.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    writer = new FileWriter(file);
                    writer.write(content);
                    writer.flush();
                } catch (Throwable ignored) {
                    // ignored
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (Throwable ignored) {
                            // ignore
                        }
                    }
                }
            }
        }

        @Override
        public final void dispatchModel(Object o, int type) {
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type != 11) {
                            if (type == 12 && o instanceof SSZCommonModel) {
                                // common model is not kept
                            }
                        } else if (o instanceof SSZConfigureData) {
                            SSZConfigManager.this.configData = (SSZConfigureData) o;
                        }
                    } else if (o instanceof SSZPlaySdkModel) {
                        SSZConfigManager.this.playSdkModel = (SSZPlaySdkModel) o;
                    }
                } else if (o instanceof SSZConvertSdkModel) {
                    // convert model is not kept
                }
            } else if (o instanceof SSZPushSdkModel) {
                // push model is not kept
            }
        }
    }
}
