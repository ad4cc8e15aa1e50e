package com.dalveren.mms.mmsgenericuploader.ussupload

import com.dalveren.mms.mmsgenericuploader.sdkmanager.BaseUploader
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SliceUploadTaskTest {

    @Test
    fun aSlicedFileOfNoKnownTypeIsCommittedAtTheV3Merge() {
        val params = UploadParams().apply {
            uploadDomain = "http://127.0.0.1:9"
            bucket = "bucket"
            fileId = "file-1"
            token = "token"
        }
        val uploader = SliceUploader(params, BaseUploader.UploadOption().apply { timeout = 1000 })
        uploader.mUploadId = "upload-1"
        uploader.mSlices = arrayListOf(SliceData(0).apply { eTag = "a" }, SliceData(1).apply { eTag = "b" })

        // Building the merge request threw before, as no merge URL was set.
        SliceUploadTask(uploader, 2, 0).run()
    }
}
