package com.dalveren.video.feedvideolibrary.upload.util;

import com.dalveren.sz.picuploadsdk.utils.AesDecryptor;

/** The video upload's shared state and helpers: the business the upload runs for, and token decryption. */
public final class UploadUtil {
    /** The business (biz id) of the upload React started last; 0 before any. */
    public static volatile int currentBiz;

    private UploadUtil() {
    }

    public static void setCurrentBiz(Integer biz) {
        currentBiz = biz;
    }

    /** A token of the upload service decrypted with the key (AES, as the image uploader's). */
    public static String decrypt(String text, String key) throws Exception {
        return AesDecryptor.decryptAes(text, key);
    }
}
