package com.dalveren.mms.mmsgenericuploader.ussupload

import com.dalveren.mms.mmsgenericuploader.sdkmanager.BaseUploader
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UploadIdTaskTest {

    @Test
    fun aFileThatCannotBeSlicedEndsTheUploadWithAFailure() {
        val params = UploadParams().apply {
            filePath = File(System.getProperty("java.io.tmpdir"), "no-such-upload.jpg").path
            sliceSize = 4
        }
        val uploader = SliceUploader(params, BaseUploader.UploadOption())
        val results = mutableListOf<UploadResult>()
        uploader.mListener = object : UssUploader.UploadListener {
            override fun onResult(result: UploadResult) {
                results.add(result)
            }

            override fun onProgress(currentSize: Long, totalSize: Long) {}
        }

        // With the upload id in hand the slices of a missing file can't be built: no result came before.
        UploadIdTask(uploader, true, "upload-1", 0, "").run()

        assertEquals(1, results.size)
        assertEquals(UploadStage.UploadFailed, results[0].stage)
    }
}
