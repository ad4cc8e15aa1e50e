package com.ixtefen.reactpush.v2.update

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.util.FileUtils
import java.io.File

/**
 * Puts downloaded bundle files in place: moves the files named in [files] from [downloadDir] into
 * [bundleDir]. The update is all or nothing as far as the check goes: when any named file was not
 * downloaded, nothing is moved.
 */
class BundleUpdater(
    private val downloadDir: String,
    private val bundleDir: String,
    private val files: Set<String>,
) {

    /** True when every named file was moved into the bundle folder; false when there was nothing to move. */
    fun update(): Boolean {
        if (files.isEmpty()) {
            return false
        }
        val source = File(downloadDir)
        val downloaded = files.map { File(source, it) }
        if (downloaded.any { !it.isFile }) {
            ReactPush.logger.info("Downloaded bundles incomplete in $downloadDir")
            return false
        }
        val target = File(bundleDir)
        target.mkdirs()
        for (file in downloaded) {
            val dest = File(target, file.name)
            try {
                if (dest.exists()) {
                    FileUtils.delete(dest)
                }
                if (!file.renameTo(dest)) {
                    file.copyTo(dest, overwrite = true)
                    file.delete()
                }
            } catch (e: Exception) {
                ReactPush.logger.error(e)
                return false
            }
        }
        // The downloads are in place, so what is left of the download folder is dropped.
        FileUtils.delete(source)
        return true
    }
}
