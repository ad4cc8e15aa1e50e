/*
 * Persists strings in the same private SharedPreferences file that holds the upload speed map,
 * keying signature info by video trim type. Reads and writes are skipped while
 * PicUploadUtils.appContext is null.
 */
package com.dalveren.sz.picuploadsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.dalveren.sz.picuploadsdk.PicUploadUtils;

public final class SignatureStore {

    /**
     * 保存签名信息到SharedPreferences
     *
     * @param strToSave 需要保存的签名信息的字符串
     */
    public static void saveSignatureInfo(String strToSave, int videoTrimType) {
        String key = "key_mms_upload_signature_info_list_video_" + videoTrimType;
        saveValue(key, strToSave);
    }

    public static void saveValue(@NonNull String key, String strToSave) {
        // A null value is never written, so it cannot clear a stored entry; write failures are
        // ignored.
        if (strToSave != null && PicUploadUtils.appContext != null) {
            try {
                SharedPreferences sharedPreferences = PicUploadUtils.appContext.getSharedPreferences("name_sp_mms_upload_local_store", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // apply() updates memory at once and writes to disk in the background.
                edit.putString(key, strToSave).apply();
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * 从SharedPreferences获取签名信息
     */
    public static String getSignatureInfo(int videoTrimType) {
        String key = "key_mms_upload_signature_info_list_video_" + videoTrimType;
        String signatureInfo = null;

        try {
            if (PicUploadUtils.appContext != null) {
                SharedPreferences sharedPreferences = PicUploadUtils.appContext.getSharedPreferences("name_sp_mms_upload_local_store", Context.MODE_PRIVATE);
                // Returns an empty string when nothing is stored under the key, but null when
                // there is no context or the read throws.
                signatureInfo = sharedPreferences.getString(key, "");
            }
        } catch (Exception ignore) {

        }

        return signatureInfo;
    }
}
