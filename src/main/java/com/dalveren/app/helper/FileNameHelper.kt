package com.dalveren.app.helper

import java.security.MessageDigest

/** Local file names for images kept under the app's images folder. */
object FileNameHelper {

    /**
     * The name an image at [path] (a URL or a local path) is saved under: the MD5 of the path as
     * lower-case hex with ".jpg", so the same path always maps to the same file.
     */
    @JvmStatic
    fun toFileName(path: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(path.toByteArray(Charsets.UTF_8))
        val out = StringBuilder(digest.size * 2 + 4)
        for (b in digest) {
            out.append(Character.forDigit((b.toInt() shr 4) and 0xF, 16))
            out.append(Character.forDigit(b.toInt() and 0xF, 16))
        }
        return out.append(".jpg").toString()
    }
}
