package com.dalveren.addon.printer.proto

import java.io.File
import java.io.IOException

/**
 * A local file to print. [contentType] reads the file, so callers run it off the main thread.
 */
class PrintDocument(val name: String?, val path: String) {

    private val file: File
        get() = File(path.removePrefix("file://"))

    /**
     * "pdf" when the file starts with the PDF signature, else its extension in lower case; null
     * when the file cannot be read and has no extension.
     */
    fun contentType(): String? {
        try {
            file.inputStream().use { input ->
                val head = ByteArray(PDF_SIGNATURE.size)
                if (input.read(head) == head.size && head.contentEquals(PDF_SIGNATURE)) return "pdf"
            }
        } catch (e: IOException) {
            // Unreadable: fall back to the name.
        }
        return file.extension.lowercase().ifEmpty { null }
    }

    /** Opens the file for reading. */
    fun open(): java.io.InputStream = file.inputStream()

    /** The document's length in pages: its PDF page objects; 0 when the file cannot be read. */
    fun length(): Long = try {
        PAGE.findAll(file.readText(Charsets.ISO_8859_1)).count().toLong()
    } catch (e: IOException) {
        0L
    }

    private companion object {
        val PDF_SIGNATURE = "%PDF".toByteArray(Charsets.US_ASCII)
        val PAGE = Regex("/Type\\s*/Page(?![A-Za-z])")
    }
}
