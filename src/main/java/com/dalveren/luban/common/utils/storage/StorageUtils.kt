/*
 * Computes how much disk a file takes by asking StatFs for the block size of the file's filesystem
 * and rounding the file length up to whole blocks. A missing file or any thrown error is logged
 * and yields -1.
 */
package com.dalveren.luban.common.utils.storage

import android.os.StatFs
import com.dalveren.luban.base.logger.LLog
import java.io.File

class StorageUtils {

    companion object {

        /**
         * Returns the space [file] occupies on disk, rounded up to whole filesystem blocks, or -1 on failure.
         */
        fun getDiskSize(file: File): Long {
            try {
                if (!file.exists()) {
                    "file: ${file.path} not exist!".let {
                        LLog.info(TAG, it)
                    }
                    return -1
                }

                val blockSize = StatFs(file.path).blockSizeLong
                val `less than one block` = (file.length() % blockSize) != 0L
                // Example: with 4096-byte blocks, a 5000-byte file leaves 904 bytes over, so it
                // takes 1 + 1 = 2 blocks, or 8192 bytes. A 0-byte file gives 0.
                val leftSize = file.length() / blockSize + if (`less than one block`) 1 else 0
                return leftSize * blockSize
            } catch (t: Throwable) {
                LLog.warn(TAG, "diskSize error: ${t.message}")
            }
            return -1
        }

        private const val TAG = "Luban_StorageUtils"
    }
}
