package com.ixtefen.reactpush.v4.unpack

import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.util.FileDownloader
import com.ixtefen.reactpush.util.ReactPushException
import java.io.File
import okhttp3.Call

/**
 * Fetches the image pack of the bundles just unpacked: the zip of the device's density folder
 * (drawable-<density>.zip under the manifest's assets address), unpacked into the bundle folder.
 * Once it is in place the bundle state no longer asks for it; a failed fetch lets a later unpack
 * queue it again. Nothing is fetched while the manifest has no assets address.
 */
class ImageZipDownloadTask(
    val unpacker: ManifestBundleUnpacker,
    val bundleFile: String
) : Runnable {

    override fun run() {
        val baseUrl = unpacker.manifestStore.manifest.assetsBaseURL
        if (baseUrl.isNullOrEmpty()) {
            ReactPush.logger.info("No assets address for the image pack of $bundleFile")
            unpacker.imageZipStarted = false
            return
        }
        val zipName = "drawable-" + ReactPush.getDensityName(unpacker.bundleConfig.density) + ".zip"
        val zipFile = File(unpacker.bundleDir, zipName)
        FileDownloader(
            okHttpClient = OkHttpClientProvider.getOkHttpClient(),
            zipPath = zipFile.path,
            bundlePath = unpacker.bundleDir,
            downloadUrl = baseUrl + zipName,
            callback = object : FileDownloader.DownloadCallback {
                override fun onSuccess(file: File) {
                    file.delete()
                    synchronized(BundleState.writeLock) {
                        val state = unpacker.manifestStore.state
                        state.isNeedImageZipDownload = false
                        unpacker.manifestStore.saveState(state)
                    }
                    ReactPush.logger.info("Image pack $zipName is in place")
                }

                override fun onFailure(call: Call?, e: ReactPushException) {
                    unpacker.imageZipStarted = false
                    ReactPush.logger.error(e)
                }
            },
            scheduleNextDownload = false,
            progressListener = null
        ).start()
    }
}
