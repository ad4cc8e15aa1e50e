/*
 * Handles the outcome of a manifest download by parsing the manifest into a shared AtomicReference
 * and releasing a waiting thread through the latch. On success it reads a JSON file from the
 * parent's bundle directory, stores the parsed Manifest, and deletes both the temp file and that
 * manifest file. Both callbacks, and each caught exception, count the latch down exactly once.
 */
package com.ixtefen.reactpush.v6.sync

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.util.FileDownloader
import com.ixtefen.reactpush.util.ReactPushException
import okhttp3.Call
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

class ManifestLoader(private val parent: ManifestUpdaterV6,
                     private val latch: CountDownLatch,
                     private val manifestId: String,
                     private val manifestRef: AtomicReference<Manifest>,
                     private val tempFile: File) : FileDownloader.DownloadCallback {
    override fun onSuccess(file: File) {
        try {
            var namespace = parent.reactConfig.namespace ?: ""
            // A non-empty namespace gets a trailing dot. For example, namespace app, name main and
            // id 42 give manifest.app.main.42.json, while no namespace gives
            // manifest.main.42.json.
            if(namespace.isNotEmpty()) {
                namespace = "$namespace."
            }
            val manifestFile = File("${parent.bundleDir}/manifest.$namespace${parent.reactConfig.name}.$manifestId.json")

            // The file passed to onSuccess is not read; the manifest comes from the derived path
            // instead. use closes the reader even when parsing throws.
            manifestRef.set(BufferedReader(FileReader(manifestFile)).use { ReactPush.gson.fromJson(it, Manifest::class.java) })
            if (tempFile.exists()) {
                tempFile.delete()
            }

            if (manifestFile.exists()) {
                manifestFile.delete()
            }
            latch.countDown()
        } catch (e: FileNotFoundException) {
            // A missing manifest is logged and reported, while other exceptions are only logged.
            // In both cases manifestRef is left unset if reading failed.
            ReactPush.logger.info(e.message)
            ReactPush.reporter.report(e)
            latch.countDown()
        } catch (e: Exception) {
            ReactPush.logger.info(e.message)
            latch.countDown()
        }

    }

    override fun onFailure(call: Call?, e: ReactPushException) {
        latch.countDown()
        ReactPush.logger.info(e.message)
    }
}
