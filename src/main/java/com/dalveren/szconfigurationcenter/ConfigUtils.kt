/*
 * Provides shared static helpers and mutable settings, exposed to Java through @JvmStatic and
 * @JvmField. The helpers cover hex conversion in both directions, a retry decision for network
 * requests driven by retryConfig, Gson parsing of a config entry, environment values read from
 * Env, hiding the soft keyboard, and mapping primitive classes to boxed ones. The instance methods
 * implement two callbacks. One compares a timestamp with a value stored in shared preferences. The
 * other forwards path lists to a call by name.
 */
package com.dalveren.szconfigurationcenter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.play.core.splitinstall.internal.r
import com.dalveren.app.util.ConfigManager
import com.dalveren.app.util.datapoint.base.common.TriggerCondition
import com.dalveren.app.util.datapoint.base.triggerSource.DataPointSyncManager
import com.dalveren.app.web.WebRegister
import com.dalveren.cronet.config.CronetRetryConfig
import com.dalveren.cronet.lib.metrics.NetWorkMetrics
import com.dalveren.luban.base.logger.LLog
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.sz.mmsendpointcommon.env.Env
import com.dalveren.ui.component.chip.content.ChipContent
import dagger.b_2
import java.io.File
import java.io.UnsupportedEncodingException
import java.util.Locale

class ConfigUtils: b_2, r, ChipContent, TriggerCondition{

    companion object {

        /**
         * An info line of the image url fetch; its message was dropped when the app was built, so
         * the call only marks where it stood.
         */
        @JvmStatic
        fun logInfo() {
        }

        /** An error line of the image url fetch, marked the same way. */
        @JvmStatic
        fun logError() {
        }

        @JvmField
        var configHolder: ConfigHolder? = null
        @JvmField
        val EMPTY_BYTES = ByteArray(0)
        @JvmField
        var cronetRetryEnabled = false
        /**
         * While this is null, shouldRetry always answers false.
         */
        @JvmField
        var retryConfig: CronetRetryConfig? = null
        @JvmField
        var lastTimestamp: Long = -1
        @JvmField
        var lastHfTimestamp: Long = -1


        /**
         * Returns an empty string for null or empty input. Otherwise it writes two lowercase hex
         * digits per byte, in order.
         */
        @JvmStatic
        fun toHexString(b: ByteArray?): String {
            val hexString = StringBuilder()
            if (b != null && b.size >= 1) {
                for (i in b.indices) {
                    // Masking with 255 turns a signed byte such as -1 into 255, which gives "ff"
                    // rather than a negative value. A single digit such as "5" is padded to "05".
                    val hex = Integer.toHexString(b[i].toInt() and 255)
                    if (hex.length == 1) {
                        hexString.append('0')
                    }
                    hexString.append(hex)
                }
                return hexString.toString()
            } else {
                return ""
            }
        }

        /**
         * Every check must pass for a retry: config present, time left, host allowed, path not
         * blocked. hostWhiteList must be non-null, because the !! throws outside the try.
         */
        @JvmStatic
        fun shouldRetry(metrics: NetWorkMetrics): Boolean {
            val config = retryConfig ?: return false
            val currentTime = System.currentTimeMillis()
            // Elapsed time counts from metrics.enterInterceptor. At or past canRetryTaskTimeLimit
            // the request is no longer retried.
            if (currentTime - metrics.enterInterceptor >= config.canRetryTaskTimeLimit) {
                return false
            }
            if (!config.hostWhiteList!!.contains(metrics.domain)) {
                return false
            }

            try {
                for (path in config.pathBlackList!!) {
                    if (path.endsWith("/*") && metrics.requestPath.startsWith(path.substring(
                            0,
                            path.length - 1
                        )) || path == metrics.requestPath
                    ) {
                        return false
                    }
                }
            } catch (e: Throwable) {
            }
            return true
        }

        @JvmStatic
        fun checkEnvSetup() {

        }

        @JvmStatic
        fun checkResources() {

        }

        @JvmStatic
        fun reCheckResources() {

        }

        /**
         * Reads the string stored under key and parses it into an instance of clz with
         * WebRegister.gson. A read failure, a null or blank string, or a parse failure each give
         * null, and failures are logged.
         */
        @JvmStatic
        fun parseApmConfig(
            configManager2: ConfigManager, key: String,
            clz: Class<*>
        ): Any? {
            var jsonStr: String? = ""
            try {
                jsonStr = configManager2.getString("", key, "")
                LLog.d("", "Get apm-android config for $key, result json:\n$jsonStr")
            } catch (t: Throwable) {
                LLog.e("", "Get apm-android config for $key Exception,", t)
            }

            if (jsonStr == null || jsonStr.isBlank()) {
                return null
            }
            var result: Any? = null
            try {
                result = WebRegister.gson.fromJson(jsonStr, clz)
            } catch (t: Throwable) {
                LLog.e("", "Parse apm-android config for $key fail.", t)
            }
            return result
        }

        /**
         * This getter and the two after it turn a null or empty Env value into an empty string.
         */
        @JvmStatic
        val primaryEnvValue: String
            get() = when {
                TextUtils.isEmpty(Env.countryInfo.countryStr) -> ""
                else -> Env.countryInfo.countryStr
            }

        @JvmStatic
        val secondaryEnvValue: String
            get() = when {
                TextUtils.isEmpty(Env.userInfo.deviceId2) -> ""
                else -> Env.userInfo.deviceId2
            }

        @JvmStatic
        val secondaryEnvAltValue: String
            get() = when {
                TextUtils.isEmpty(Env.userInfo.appVersion2) -> ""
                else -> Env.userInfo.appVersion2
            }

        /**
         * Returns uid2 in both branches, so -1 reaches callers unchanged.
         */
        @JvmStatic
        val envLongValue: Long
            get() = when {
                Env.userInfo.uid2 == -1L -> -1L
                else -> Env.userInfo.uid2
            }


            /**
             * 16进制字符串转字节数组
             */

            @JvmStatic
            fun hexStringToBytes(hexString: String?): ByteArray {
                // Null or empty input gives an empty array.
                if (TextUtils.isEmpty(hexString)) {
                    return ByteArray(0)
                }

                val newString: String

                try {
                    newString = hexString!!.uppercase(Locale.ENGLISH)

                } catch (e: Throwable) {
                    e.message
                    return ByteArray(0)

                }
                // Two characters make one byte, so an odd trailing character is ignored.
                val length = newString.length / 2
                val result = ByteArray(length)
                try {
                    val hexChars = newString.toByteArray(Charsets.UTF_8)
                    for (i in 0 until length) {
                        var buffer: ByteArray
                        var iBuffer: Int
                        buffer = ByteArray(1)
                        buffer[0] = hexChars[i * 2]
                        // Each character is decoded as one hex digit; the high digit is shifted
                        // left 4 and XORed with the low one. Example: "FF" gives 15 shl 4 = 240,
                        // which becomes -16 as a byte, and -16 xor 15 = -1, that is 0xFF.
                        iBuffer = Integer.decode("0x" + String(buffer, Charsets.UTF_8))
                        val result1 = (iBuffer shl 4).toByte()
                        buffer = ByteArray(1)
                        buffer[0] = hexChars[i * 2 + 1]
                        iBuffer = Integer.decode("0x" + String(buffer, Charsets.UTF_8))
                        val result2 = iBuffer.toByte()
                        result[i] = (result1.toInt() xor result2.toInt()).toByte()
                    }
                    return result

                } catch (e: UnsupportedEncodingException) {
                    e.message
                    return ByteArray(0)


                } catch (e: NumberFormatException) {
                    // A character that is not a hex digit makes Integer.decode throw, and the
                    // partly filled result is dropped in favour of an empty array.
                    e.message
                    return ByteArray(0)
                }
            }

            /**
             * Does nothing for a null view or a missing input method service. The service is
             * looked up on the application context.
             */
            @JvmStatic
            fun hideKeyboard(context: Context, view: View?) {
                if (view == null) {
                    return
                }

                val imm = context.applicationContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
                try {
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                } catch (e: Exception) {
                    // If hiding by window token throws, the method falls back to toggling the soft
                    // input instead.
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS)
                }

            }

            @JvmStatic
            fun checkEnvSetupAgain() {

            }


            /**
             * 基础类型装箱
             *
             * @param clz 输入参数类型
             * @return 输出参数类型
             */
            @JvmStatic
            fun toWrapperClass(clz: Class<*>): Class<*> {
                // Identity checks work because each primitive Class is a single object. For
                // example, int maps to java.lang.Integer and void to java.lang.Void, while String
                // or Integer come back unchanged.
                return when {
                    clz === Int::class.javaPrimitiveType -> Int::class.javaObjectType
                    clz === Float::class.javaPrimitiveType -> Float::class.javaObjectType
                    clz === Byte::class.javaPrimitiveType -> Byte::class.javaObjectType
                    clz === Double::class.javaPrimitiveType -> Double::class.javaObjectType
                    clz === Long::class.javaPrimitiveType -> Long::class.javaObjectType
                    clz === Char::class.javaPrimitiveType -> Char::class.javaObjectType
                    clz === Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
                    clz === Short::class.javaPrimitiveType -> Short::class.javaObjectType
                    clz === Void.TYPE -> Void::class.java
                    else -> clz
                }
            }

    }

    /**
     * Answers true once timestamp is at least 7200 past the stored last_device_info_HF_ts value,
     * which defaults to 0 when nothing is stored. For example, a stored 1000 and a timestamp of
     * 8200 give true.
     */
    override fun shouldTrigger(timestamp: Int): Boolean {
        val store = DataPointSyncManager.prefsStore
        // Locks prefsStore so the read cannot interleave with other code that synchronizes on the
        // same store.
        synchronized (store) {
            return timestamp - store.sharedPreferences.getLong("last_device_info_HF_ts", 0L) >= 7200
        }
    }

    /**
     * Passes pathList, the name makePathElements and the classes List, File and List, paired with
     * localPathList, null and remotePathList, to SdkUtil.invokeMethodThreeArgs. The result is cast
     * to an array, so any other result fails the cast.
     */
    override fun a(pathList: Any?, localPathList: List<*>?, remotePathList: List<*>?): Array<Any?> {
        return SdkUtil.invokeMethodThreeArgs(pathList, "makePathElements", List::class.java, localPathList, File::class.java, null, List::class.java, remotePathList) as Array<Any?>
    }

}
