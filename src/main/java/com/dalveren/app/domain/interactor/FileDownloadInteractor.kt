/*
 * Downloads one file over HTTP into the file_picker directory and reports progress, failure or
 * success as bus events on the main thread. The caller sets url and optional headers; execute then
 * builds a one-off client with a DownloadProgressInterceptor and enqueues the call. The rest runs
 * in the OkHttp callback, which derives a unique file name from the URL and response headers and
 * streams the body through an AtomicFile. ProgressResponseBody counts bytes as they are read and
 * turns them into percentages.
 */
package com.dalveren.app.domain.interactor

import android.net.Uri
import android.webkit.URLUtil
import androidx.core.util.AtomicFile
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.thread.UiThreadExecutor
import com.ixtefen.andriod.appkit.eventbus.BusEvents
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.dalveren.app.manager.PathManager
import com.dalveren.app.util.NetworkEventBus
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URLDecoder
import kotlin.math.roundToInt
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

class FileDownloadInteractor(
    networkEventBus: NetworkEventBus,
    val okHttpClient: OkHttpClient
) :
    BaseInteractor(networkEventBus) {

    /**
     * Must be set before execute; when null, execute reports downloadFailed at once and makes no
     * request.
     */
    var url: String? = null
    var headers: Map<String, String>? = null

    /**
     * Resolved once when the interactor is built; every saved file goes into this directory.
     */
    val downloadDir =
        PathManager.instance.getDirPath(
            "file_picker",
            false
        )

    var call: Call? = null

    override fun getTag() = "FileDownloadInteractor"

    /**
     * Hands an event to the screen on the main thread: OkHttp reports from its own threads, and
     * the screen's handlers update views.
     */
    fun report(event: BusEvents.Event, value: Any) {
        UiThreadExecutor.getInstance().post {
            event.data = value
            event.fire()
        }
    }

    override fun execute() {
        val url = this.url
        if (url == null) {
            report(eventBus.instance.downloadFailed, DownloadError(url))
            return
        }
        try {
            // The progress interceptor goes on a derived client for this call only, so
            // okHttpClient itself stays without it; it wraps the body that onResponse later reads.
            val client = okHttpClient.newBuilder().addNetworkInterceptor(
                DownloadProgressInterceptor(
                    this,
                    url
                )
            ).build()

            val request = Request.Builder().url(url)
            headers?.let { for ((key, value) in it) request.addHeader(key, value) }
            call = client.newCall(request.build())
            call?.let {
                // Enqueues asynchronously through the Firebase Performance wrapper, so execute
                // returns before the download ends and both callbacks run on an OkHttp thread.
                FirebasePerfOkHttpClient.enqueue(it, object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        report(eventBus.instance.downloadFailed, DownloadError(url))
                    }

                    override fun onResponse(call: Call, response: Response) {
                        if (!response.isSuccessful) {
                            response.close()
                            report(eventBus.instance.downloadFailed, DownloadError(url))
                            return
                        }

                        // Sent as soon as a successful status arrives, before the body is read;
                        // the wrapped body reports its own percentages while the loop below reads
                        // it.
                        report(eventBus.instance.downloadProgress, DownloadProgress(url, 100))

                        val contentDisposition =
                            response.header("Content-Disposition")?.replace("inline;", "attachment;")
                        val contentType = response.header("Content-Type")
                        var fileName = URLUtil.guessFileName(
                            url,
                            contentDisposition,
                            if (contentType == "application/octet-stream") null else contentType
                        )

                        // URLUtil.guessFileName leaves .bin extension if contentType is not recognized from application/octet-stream
                        if (fileName.endsWith(".bin") && contentDisposition != null) {
                            // Matches a parameter such as filename*=UTF-8''my%20file.pdf: group 1
                            // is the charset UTF-8 and group 2 the encoded name, decoded below to
                            // my file.pdf. Both groups are greedy, so group 2 runs to the header's
                            // end.
                            val pattern = "filename\\*=(.*)''(.*)"
                            val regex = Regex(pattern = pattern, option = RegexOption.IGNORE_CASE)
                            val matchAll = regex.find(contentDisposition)
                            val groups = matchAll
                                ?.groupValues
                            val origFilename = groups?.getOrNull(2)
                            val charset = groups?.getOrNull(1)
                            if (!charset.isNullOrEmpty() && !origFilename.isNullOrEmpty()) {
                                try {
                                    // An unknown charset or a bad escape throws, and the name
                                    // guessed above is kept.
                                    fileName = URLDecoder.decode(origFilename, charset)
                                } catch (_: Exception) {
                                }
                            }
                        }

                        fileName = fileName.trim('"')
                        // Replaces each of \ / : * ? " < > | with a hyphen, so a/b:c.txt becomes
                        // a-b-c.txt.
                        fileName = fileName.replace(Regex("[\\\\/:*?\"<>|]"), "-")

                        val file = File(downloadDir, fileName)
                        // On a clash the current millis is appended before the extension, e.g.
                        // report.pdf becomes report-<millis>.pdf and notes becomes notes-<millis>;
                        // the new name is not checked again.
                        if (file.exists()) {
                            var extension = file.extension
                            if (extension.isNotEmpty())
                                extension = ".$extension"
                            val altFileName = file.nameWithoutExtension + "-" +
                                System.currentTimeMillis() + extension
                            fileName = altFileName
                        }

                        val filePath = File(downloadDir, fileName).path

                        var inputStream: InputStream? = null
                        var fileOutputStream: FileOutputStream? = null
                        response.body?.let { body ->
                            val path = filePath
                            val file = File(path)
                            // AtomicFile writes into a separate file and puts it in place of the
                            // target only on finishWrite, so a failed download leaves no partial
                            // file under this name.
                            val atomicFile = AtomicFile(file)
                            try {
                                val buffer = ByteArray(4096)
                                inputStream = body.byteStream()
                                fileOutputStream = atomicFile.startWrite()
                                var read = inputStream!!.read(buffer)
                                while (read != -1) {
                                    fileOutputStream!!.write(buffer, 0, read)
                                    read = inputStream!!.read(buffer)
                                }
                                atomicFile.finishWrite(fileOutputStream)
                                val uri = Uri.fromFile(atomicFile.baseFile)
                            } catch (e: IOException) {
                                AppLogger.logException(e)
                                // failWrite drops the partial data; clearing the stream keeps the
                                // finally block from calling finishWrite on it.
                                fileOutputStream?.let { atomicFile.failWrite(it) }
                                fileOutputStream = null
                                report(eventBus.instance.downloadFailed, DownloadError(url))
                                return
                            } finally {
                                inputStream?.close()
                                fileOutputStream?.let { atomicFile.finishWrite(it) }
                            }
                        }
                        // Reached when writing raised no IOException; carries the url and the path
                        // the file was saved under.
                        report(eventBus.instance.downloadSuccess, DownloadSuccess(url, filePath))
                    }
                })
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
            report(eventBus.instance.downloadFailed, DownloadError(url))
        }
    }

    /**
     * Passes content type and length through from the wrapped body and hands out a single buffered
     * source, so every read goes through the byte counter.
     */
    class ProgressResponseBody(
        val responseBody: ResponseBody,
        val progressListener: (Int) -> Unit
    ) : ResponseBody() {

        val bufferedSource: BufferedSource = progressSource(responseBody.source()).buffer()

        override fun contentType(): MediaType? {
            return responseBody.contentType()
        }

        override fun contentLength(): Long {
            return responseBody.contentLength()
        }

        override fun source(): BufferedSource {
            return bufferedSource
        }

        private fun progressSource(source: BufferedSource): Source {
            return object : ForwardingSource(source) {
                private var totalBytesRead = 0.0

                override fun read(sink: Buffer, byteCount: Long): Long {
                    val bytesRead = super.read(sink, byteCount)
                    if (bytesRead != -1L) {
                        totalBytesRead += bytesRead
                        // Skipped when the length is unknown (-1) or zero, which avoids dividing
                        // by zero. With length 1000, reads totalling 333 bytes give 33.3, rounded
                        // to 33.
                        if (byteCount != 0L && responseBody.contentLength() > 0L) {
                            val progress =
                                (
                                    totalBytesRead / responseBody.contentLength()
                                        .toDouble() * 100
                                    ).roundToInt()
                            progressListener.invoke(progress)
                        }
                    }
                    return bytesRead
                }
            }
        }
    }
}
