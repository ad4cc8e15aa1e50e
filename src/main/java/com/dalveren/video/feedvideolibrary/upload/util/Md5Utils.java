package com.dalveren.video.feedvideolibrary.upload.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * The MD5 of an upload file, read in one pass.
 */
public final class Md5Utils {

    private Md5Utils() {
    }

    /**
     * Returns the 32 lower-case hex digits of the file's MD5 and sets ok[0]. On failure ok[0] is
     * false and the answer is the error's message instead.
     */
    public static String getFileMd5(File file, boolean[] ok) {
        ok[0] = false;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            ok[0] = true;
            return hex.toString();
        } catch (Exception e) {
            return String.valueOf(e.getMessage());
        }
    }
}
