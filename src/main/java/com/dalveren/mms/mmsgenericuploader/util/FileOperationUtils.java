/*
 * Persists certificate groups in SharedPreferences and computes MD5 digests of files.
 * cacheAdditionalCertificate reads the JSON stored under a key suffixed with retryCount and
 * deserializes it with a custom Gson adapter. It then appends the new group and writes the result
 * back with the matching serializer. computeMd5 streams a file through MessageDigest and returns a
 * hex string together with a success flag.
 */
package com.dalveren.mms.mmsgenericuploader.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.mms.mmsgenericuploader.log.UploadLogger;
import com.dalveren.mms.mmsgenericuploader.model.AdditionalCertificate;
import com.dalveren.mms.mmsgenericuploader.model.AdditionalCertificateDeserializer;
import com.dalveren.mms.mmsgenericuploader.model.AdditionalCertificateSerializer;
import com.dalveren.mms.mmsgenericuploader.model.CertificateGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class FileOperationUtils {

    public static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

    /**
     * The method is synchronized on the class, so its read-modify-write is atomic against other
     * calls and against blocks that lock FileOperationUtils.class, as the speed cache code does.
     * apply() writes to disk asynchronously, but the in-memory preferences already hold the new
     * value for the next read.
     */
    public static synchronized void cacheAdditionalCertificate(int retryCount, @NonNull Context context, CertificateGroup certificateGroup) {
        SharedPreferences sp = context.getSharedPreferences("mms_upload_info", 0);
        // Each retryCount has its own key, so retryCount 1 reads
        // "mms_upload_additional_certificate1". An absent key yields the empty default and a fresh
        // AdditionalCertificate.
        String certificate = sp.getString("mms_upload_additional_certificate" + retryCount, "");
        UploadLogger.getInstance().writeLog("debug", "MMSGU_FileOperUtils", "FileOperationUtils", "cacheAdditionalCertificate", "current cache:" + certificate, Thread.currentThread().getName());
        Gson serializeGson = (new GsonBuilder()).registerTypeAdapter(AdditionalCertificate.class, new AdditionalCertificateSerializer()).create();
        Gson deserializeGson = (new GsonBuilder()).registerTypeAdapter(AdditionalCertificate.class, new AdditionalCertificateDeserializer()).create();
        AdditionalCertificate additionalCertificate = null;
        if (!TextUtils.isEmpty(certificate)) {
            additionalCertificate = deserializeGson.fromJson(certificate, AdditionalCertificate.class);
        }

        // Covers both an empty stored value and a deserializer that yields null.
        if (additionalCertificate == null) {
            additionalCertificate = new AdditionalCertificate();
        }

        additionalCertificate.addAdditionalCertificate(certificateGroup);
        certificate = serializeGson.toJson(additionalCertificate);
        UploadLogger.getInstance().writeLog("debug", "MMSGU_FileOperUtils", "FileOperationUtils", "cacheAdditionalCertificate", "latest cache:" + certificate, Thread.currentThread().getName());
        sp.edit().putString("mms_upload_additional_certificate" + retryCount, certificate).apply();
    }

    public static Md5Result computeMd5(File file) {
        Md5Result result = new Md5Result();
        try (InputStream in = new FileInputStream(file)) {

            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reading in 8 KB chunks keeps memory use constant whatever the file size. read
            // returns -1 at end of stream, which ends the loop.
            byte[] obuf = new byte[8192];
            int read;
            while ((read = in.read(obuf)) > 0) {
                digest.update(obuf, 0, read);
            }
            in.close();

            byte[] digBytes = digest.digest();
            StringBuilder hexBuilder = new StringBuilder(digBytes.length * 2);
            // Each byte becomes two lowercase hex digits, high nibble first. Masking after the
            // shift handles negative bytes: (byte)0xA3 gives "a3", and a 16-byte digest gives 32
            // characters.
            for (byte b : digBytes) {
                hexBuilder.append(HEX_CHARS[(b >> 4) & 0xf]);
                hexBuilder.append(HEX_CHARS[b & 0xf]);
            }
            result.md5Hex = hexBuilder.toString();
            result.success = true;
        } catch (Exception e) {
            result.success = false;
            Log.getStackTraceString(e);
        }

        return result;
    }

    /**
     * When success is true, md5Hex holds the 32-character lowercase digest; otherwise it is null.
     */
    public static final class Md5Result {
        public boolean success;
        public String md5Hex;
    }
}
