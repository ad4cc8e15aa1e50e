package com.dalveren.app.web.bridge.modules;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.web.bridge.WebBridgeModule;
import com.dalveren.app.web.protocol.SaveMediaToDeviceAlbumMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The "saveMediaToDeviceAlbum" bridge call: the media the page names is fetched to a cache file
 * when remote, then saved to the album in the background (SaveMediaTask); the result goes back
 * through the call's callback on the UI thread.
 */
public abstract class BaseSaveMediaModule extends WebBridgeModule {

    public BaseSaveMediaModule(Context context) {
        super(context);
    }

    @Override
    public String getBridgeName() {
        return "saveMediaToDeviceAlbum";
    }

    @Override
    public void onDestroy() {
        release();
    }

    @Override
    public void handle(Object rawData) {
        final SaveMediaToDeviceAlbumModule module = (SaveMediaToDeviceAlbumModule) this;
        final String url = rawData instanceof SaveMediaToDeviceAlbumMessage
                ? ((SaveMediaToDeviceAlbumMessage) rawData).getUrl() : null;
        if (TextUtils.isEmpty(url)) {
            new SaveMediaFailureTask(module, "No media url").run();
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            String path = url.startsWith("file:") ? Uri.parse(url).getPath() : url;
            org.androidannotations.api.BackgroundExecutor.execute(new SaveMediaTask(module, new File(path)));
            return;
        }
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                File file = new File(ShopeeApplication.getInstance().getCacheDir(),
                        "save_media_" + System.currentTimeMillis());
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                    }
                } catch (Exception e) {
                    file.delete();
                    org.androidannotations.api.UiThreadExecutor.runTask("",
                            new SaveMediaFailureTask(module, "Error downloading media"), 0L);
                    return;
                }
                try {
                    SaveMediaToDeviceAlbumModule.saveToAlbum(module, file);
                } finally {
                    file.delete();
                }
            }
        });
    }
}
