/*
 * Helpers for files kept under the app's files directory in iv_sdk_files/model and
 * iv_sdk_files/config. getModelConfig builds a versioned JSON name with replaceVersion and parses
 * the copy in the config directory through readJsonFile. It falls back to the bundled asset
 * through readAssetFile when that copy is absent, unreadable, malformed or lacks a response. The
 * file readers catch I/O errors and return an empty string, so callers see missing and unreadable
 * content alike. The object also offers an MD5 hex digest, a percentage roll and a
 * country-to-domain table.
 */
package com.dalveren.iv.model

import android.content.Context
import android.text.TextUtils
import com.google.android.play.core.splitinstall.j0
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.dalveren.iv.utils.DataTrackerUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.security.MessageDigest
import java.util.Random

object ModelUtils {

    private const val TAG = "ModelUtils"

    /**
     * Builds filesDir/iv_sdk_files/model or filesDir/iv_sdk_files/config without creating it.
     * readJsonFile creates the directory on demand.
     */
    fun getModelOrConfigDir(context: Context, isModel: Boolean): File {
        val filesDir = context.filesDir
        val name = StringBuilder("iv_sdk_files").append(File.separator)
        name.append(if (isModel) {
            "model"
        } else {
            "config"
        })
        return File(filesDir, name.toString())
    }

    /**
     * Returns bare file names, not paths, found directly in the model directory, skipping
     * subdirectories. The path is spelled out here rather than taken from getModelOrConfigDir, but
     * it resolves to the same directory.
     */
    @JvmStatic
    fun getLocalModels(context: Context): List<String> {
        val fileNames = ArrayList<String>()

        // 获取存储目录
        val modelDir = File(context.filesDir, "iv_sdk_files" + File.separator + "model")

        // 检查目录是否存在
        if (modelDir.exists() && modelDir.isDirectory) {
            // 使用 listFiles() 方法获取目录中的文件列表
            val files = modelDir.listFiles()
            // listFiles returns null on an I/O error, and that case is treated like an empty
            // directory.
            if (files != null) {
                for (file in files) {
                    if (!file.isDirectory) {
                        fileNames.add(file.name)
                    }
                }
            }
        }
        return fileNames
    }


    /**
     * Replaces every "version" substring with the version, dots turned to underscores. For
     * example, slc_config_version.json with 1.2.3 becomes slc_config_1_2_3.json. An empty name or
     * an empty version returns the name unchanged, so the literal template name is looked up.
     */
    fun replaceVersion(oldName: String, sdkVersion: String): String {
        return if (oldName.isNotEmpty() && sdkVersion.isNotEmpty()) {
            oldName.replace("version", sdkVersion.replace(".", "_"))
        } else {
            oldName
        }
    }

    fun getModelConfig(
        context: Context,
        modelType: DataTrackerUtils.ModelType,
        sdkVersion: String
    ): ModelConfig? {
        // The when is exhaustive over ModelType, so each of the four types maps to its own
        // template name.
        val jsonFileName = when (modelType) {
            DataTrackerUtils.ModelType.SLC -> {
                replaceVersion("slc_config_version.json", sdkVersion)
            }

            DataTrackerUtils.ModelType.ALC -> {
                replaceVersion("alc_config_version.json", sdkVersion)
            }

            DataTrackerUtils.ModelType.SAFE -> {
                replaceVersion("safe_config_version.json", sdkVersion)
            }

            DataTrackerUtils.ModelType.ICAC -> {
                replaceVersion("icac_config_version.json", sdkVersion)
            }
        }
        if (TextUtils.isEmpty(jsonFileName)) {
            return ModelConfig()
        }
        val modelOrConfigDir = getModelOrConfigDir(context, false)
        var modelConfig: ModelConfig? = null
        try {
            // An empty string from readJsonFile makes Gson return null, and malformed JSON is
            // caught below. Either way modelConfig stays null and the asset copy is tried next.
            modelConfig = Gson().fromJson(
                readJsonFile(modelOrConfigDir, jsonFileName),
                ModelConfig::class.java
            )
        } catch (e: JsonSyntaxException) {
        }
        try {
            // The asset is also used when the stored file parses but has no response. If the asset
            // fails too, the method returns null.
            if (modelConfig == null || modelConfig.response == null) {
                modelConfig = Gson().fromJson(
                    readAssetFile(context, jsonFileName),
                    ModelConfig::class.java
                )
            }
        } catch (e: JsonSyntaxException) {
        }
        return modelConfig
    }

    /**
     * Rolls a number from 1 to 10000 and compares it with percentage*100, so the resolution is
     * whole percent. With 37 the threshold is 3700, and rolls 1 to 3700 pass, giving a 37% chance.
     * A value of 0 or less fails and 100 or more passes, both without drawing.
     */
    fun isInPercentage(percentage: Int): Boolean {
        if (percentage <= 0) return false
        if (percentage >= 100) return true
        val random = Random().nextInt(10000) + 1
        j0.c(TAG, "hasFit==> range:$random   percentage:${percentage * 100}", null)
        return random <= percentage * 100
    }

    /**
     * Creates the directory if it is missing. Returns "" if that fails, if the file does not
     * exist, or on an IOException. Lines are joined without their line breaks, and the reader is
     * closed by use.
     */
    fun readJsonFile(dir: File, jsonFilePath: String): String {
        if (!dir.exists()) {
            val mkdirs = dir.mkdirs()
            if (!mkdirs) {
                return ""
            }
        }
        val file = File(dir, jsonFilePath)
        if (!file.exists()) return ""
        val jsonContent = StringBuilder()
        try {
            BufferedReader(FileReader(file)).use { reader ->
                var line: String?
                while ((reader.readLine().also { line = it }) != null) {
                    jsonContent.append(line)
                }
            }
            j0.c(
                TAG,
                "readJsonFromFile Finish:$jsonContent",
                null
            )
            return jsonContent.toString()
        } catch (e: IOException) {
            j0.c(
                TAG,
                "readJsonFromFile Error",
                null
            )
        }
        return ""
    }

    /**
     * Streams the file in 8 KB chunks through MD5, then renders each of the 16 digest bytes as two
     * lowercase hex digits, giving 32 characters. %02x on a Byte prints its unsigned form, so -1
     * becomes ff. A missing file or any exception yields "".
     */
    fun computeMd5(file: File): String {
        if (!file.exists()) {
            return ""
        }
        try {
            FileInputStream(file).use { fis ->
                val md = MessageDigest.getInstance("MD5")
                val buffer = ByteArray(8192)
                var bytesRead: Int
                while ((fis.read(buffer).also { bytesRead = it }) != -1) {
                    md.update(buffer, 0, bytesRead)
                }
                val digest = md.digest()
                val hex = StringBuilder()
                for (b in digest) {
                    hex.append(String.format("%02x", b))
                }
                return hex.toString()
            }
        } catch (ex: Exception) {
            j0.c(
                    TAG,
                    "getFileMD5 Error",
                    null
            )
        }
        return ""
    }

    /**
     * A mutable anonymous HashMap subclass filled in its init block, mapping country codes to
     * domain suffixes, for example MY to com.my. Codes not listed give null from get.
     */
    val countryDomains: HashMap<String, String> = object : HashMap<String, String>() {
        init {
            put("SG", "sg")
            put("MY", "com.my")
            put("TH", "co.th")
            put("VN", "vn")
            put("PH", "ph")
            put("TW", "tw")
            put("ID", "co.id")
            put("IR", "ir")
            put("HK", "hk")
            put("MM", "com.mm")
            put("BR", "com.br")
            put("MX", "com.mx")
            put("CO", "com.co")
            put("CL", "cl")
            put("AR", "com.ar")
            put("PL", "pl")
            put("ES", "es")
            put("FR", "fr")
            put("IN", "in")
        }
    }

    /**
     * Reads a file from the APK assets, joining lines without separators. A missing asset throws
     * an IOException and yields "" just like a read error. Both the stream and the reader are
     * closed by use.
     */
    fun readAssetFile(context: Context, fileName: String): String {
        val content = StringBuilder()
        try {
            context.assets.open(fileName).use { inputStream ->
                BufferedReader(InputStreamReader(inputStream)).use { reader ->
                    var line: String?
                    while ((reader.readLine().also { line = it }) != null) {
                        content.append(line)
                    }
                }
            }
            j0.c(TAG, "readAssetFile Finish:$content", null)
            return content.toString()
        } catch (e: IOException) {
            j0.c(
                TAG,
                "readAssetFile Error:$fileName",
                null
            )
        }
        return ""
    }

}
