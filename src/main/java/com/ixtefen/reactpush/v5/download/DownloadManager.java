package com.ixtefen.reactpush.v5.download;

import com.google.android.play.core.assetpacks.b1;
import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.data.ReactAsset;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.util.FileUtils;
import com.ixtefen.reactpush.util.ReactPushException;
import com.ixtefen.reactpush.v3.data.BundleConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * The downloads of a bundle sync: the manifest from the sync endpoint (through the app's API
 * client, a relative endpoint resolved against its base URL), the bundle and plugin files into a
 * download folder that the bundle loader moves in place at its next load, and the assets. While
 * bundles download, the store's "in_sync_process" flag is set, so a plugin finishing meanwhile
 * asks for one more sync.
 */
public class DownloadManager {
    public final BundleStore store;
    public final Retrofit retrofit;
    public final BundleConfig config;
    public final DownloadHelper helper;

    public DownloadManager(BundleStore store, Retrofit retrofit, BundleConfig config, DownloadHelper helper) {
        this.store = store;
        this.retrofit = retrofit;
        this.config = config;
        this.helper = helper;
    }

    /**
     * The manifest the endpoint serves now. A manifest without the main bundle (config.name) is
     * refused (-20), as the app could not start from it. -31/-32/-33 as for file downloads.
     */
    public Manifest fetchManifest(String endpoint) throws ReactPushException {
        HttpUrl url = retrofit.baseUrl().resolve(endpoint);
        if (url == null) {
            throw new ReactPushException(-20, "Bad sync endpoint: " + endpoint);
        }
        Request request = new Request.Builder().url(url).build();
        String json;
        try (Response response = retrofit.callFactory().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new ReactPushException(-32, "HTTP " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new ReactPushException(-33, "Empty manifest from " + url);
            }
            json = body.string();
        } catch (IOException e) {
            throw new ReactPushException(-31, String.valueOf(e.getMessage()));
        }
        Manifest manifest;
        try {
            manifest = ReactPush.gson.fromJson(json, Manifest.class);
        } catch (RuntimeException e) {
            throw new ReactPushException(-20, "Malformed manifest: " + e.getMessage());
        }
        if (manifest == null || !manifest.containsBundle(config.name)) {
            throw new ReactPushException(-20, "Manifest without the main bundle " + config.name);
        }
        return manifest;
    }

    /**
     * Puts every bundle and plugin file of manifest (name.bundle) into downloadDir: a file in
     * bundleDir whose MD5 already matches is copied, any other is downloaded and checked (-42 on a
     * wrong MD5). Plugins come as zips that are unpacked there.
     */
    public void downloadBundles(Manifest manifest, String bundleDir, String downloadDir, boolean resume)
            throws ReactPushException {
        store.prefs.edit().putBoolean("in_sync_process", true).apply();
        try {
            for (ReactBundle bundle : manifest.bundles) {
                File target = new File(downloadDir, ReactPush.bundleName(bundle.name));
                if (!reuse(new File(bundleDir, target.getName()), target, bundle.md5)) {
                    helper.download(bundle.url, target, resume);
                    verify(target, bundle.md5);
                }
            }
            for (Plugin plugin : manifest.plugins) {
                File target = new File(downloadDir, ReactPush.bundleName(plugin.plugin));
                if (!reuse(new File(bundleDir, target.getName()), target, plugin.bundleMd5)) {
                    File zip = helper.download(plugin.zipUrl, new File(downloadDir, plugin.plugin + ".zip"), resume);
                    try {
                        FileUtils.unzip(zip, downloadDir);
                    } catch (IOException e) {
                        throw new ReactPushException(-40, String.valueOf(e.getMessage()));
                    } finally {
                        zip.delete();
                    }
                    verify(target, plugin.bundleMd5);
                }
            }
        } finally {
            store.prefs.edit().putBoolean("in_sync_process", false).apply();
        }
    }

    /**
     * Fetches asset (named by its MD5 under baseUrl) to its path under dir, unless a file with
     * that MD5 is already there.
     */
    public void downloadAsset(String baseUrl, ReactAsset asset, String dir, boolean resume) throws ReactPushException {
        File target = new File(dir, asset.path);
        if (b1.l(target, asset.md5)) {
            return;
        }
        helper.download(baseUrl + asset.md5, target, resume);
        verify(target, asset.md5);
    }

    private static boolean reuse(File local, File target, String md5) throws ReactPushException {
        if (!b1.l(local, md5)) {
            return false;
        }
        target.getParentFile().mkdirs();
        try (InputStream input = new FileInputStream(local); OutputStream output = new FileOutputStream(target)) {
            byte[] buffer = new byte[8 * 1024];
            int count;
            while ((count = input.read(buffer)) >= 0) {
                output.write(buffer, 0, count);
            }
        } catch (IOException e) {
            throw new ReactPushException(-31, String.valueOf(e.getMessage()));
        }
        return true;
    }

    private static void verify(File file, String md5) throws ReactPushException {
        if (!b1.l(file, md5)) {
            file.delete();
            throw new ReactPushException(-42, file.getName() + " has invalid MD5");
        }
    }
}
