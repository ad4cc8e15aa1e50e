/*
 * Gathers a snapshot of process memory figures from Debug.MemoryInfo, the Java runtime and the
 * native heap into a flat map of string keys to string values. Hidden members of Debug.MemoryInfo
 * are looked up once, lazily, through ReflectUtil. Each lookup becomes null when it throws, so a
 * missing member gives an empty value or skipped output instead of a failure. getExtraMemoryInfo
 * builds the summary and then merges in getDetailMemoryInfo, which reads the cached handles and
 * adds one row per index. Neither method throws: errors end in an empty map or in entries left
 * out.
 */
package com.dalveren.luban.common.utils.memory

import android.os.Build
import android.os.Debug
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.base.reflect.ReflectUtil
import java.lang.reflect.Method

object MemoryInfoUtils {

    private const val TAG = "MemoryInfoUtils"

    /**
     * Public, unlike the other handles. A failed lookup stays failed, because lazy caches a null
     * result just as it caches a found method.
     */
    val otherPrivateMethod: Method? by lazy {
        try {
            ReflectUtil.getMethod(Debug.MemoryInfo::class.java, "getOtherPrivate", Int::class.java)
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Every field handle below follows this pattern: it is looked up on first read, becomes null
     * if the lookup throws, and is never retried. getDetailMemoryInfo turns a null handle into an
     * empty string value for its key.
     */
    private val dalvikSwappablePssField by lazy {
        try {
            ReflectUtil.getField(Debug.MemoryInfo::class.java, "dalvikSwappablePss")
        } catch (t: Throwable) {
            null
        }
    }

    private val dalvikRssField by lazy {
        try {
            ReflectUtil.getField(Debug.MemoryInfo::class.java, "dalvikRss")
        } catch (t: Throwable) {
            null
        }
    }

    private val dalvikPrivateCleanField by lazy {
        try {
            ReflectUtil.getField(Debug.MemoryInfo::class.java, "dalvikPrivateClean")
        } catch (t: Throwable) {
            null
        }
    }

    private val dalvikSharedCleanField by lazy {
        try {
            ReflectUtil.getField(Debug.MemoryInfo::class.java, "dalvikSharedClean")
        } catch (t: Throwable) {
            null
        }
    }

    private val dalvikSwappedOutField by lazy {
        try {
            ReflectUtil.getField(Debug.MemoryInfo::class.java, "dalvikSwappedOut")
        } catch (t: Throwable) {
            null
        }
    }

    private val dalvikSwappedOutPssField by lazy {
        try {
            ReflectUtil.getField(Debug.MemoryInfo::class.java, "dalvikSwappedOutPss")
        } catch (t: Throwable) {
            null
        }
    }

    private val nativeRssField by lazy {
        try {
            ReflectUtil.getField(Debug.MemoryInfo::class.java, "nativeRss")
        } catch (t: Throwable) {
            null
        }
    }

    private val nativeSwappablePssField by lazy {
        try {
            ReflectUtil.getField(Debug.MemoryInfo::class.java, "nativeSwappablePss")
        } catch (t: Throwable) {
            null
        }
    }

    private val nativePrivateCleanField by lazy {
        try {
            ReflectUtil.getField(Debug.MemoryInfo::class.java, "nativePrivateClean")
        } catch (t: Throwable) {
            null
        }
    }

    private val nativeSharedCleanField by lazy {
        try {
            ReflectUtil.getField(Debug.MemoryInfo::class.java, "nativeSharedClean")
        } catch (t: Throwable) {
            null
        }
    }

    private val nativeSwappedOutField by lazy {
        try {
            ReflectUtil.getField(Debug.MemoryInfo::class.java, "nativeSwappedOut")
        } catch (t: Throwable) {
            null
        }
    }

    private val nativeSwappedOutPssField by lazy {
        try {
            ReflectUtil.getField(Debug.MemoryInfo::class.java, "nativeSwappedOutPss")
        } catch (t: Throwable) {
            null
        }

    }

    private val otherSwappablePssField by lazy {
        try {
            ReflectUtil.getField(Debug.MemoryInfo::class.java, "otherSwappablePss")
        } catch (t: Throwable) {
            null
        }
    }

    private val otherRssField by lazy {
        try {
            ReflectUtil.getField(Debug.MemoryInfo::class.java, "otherRss")
        } catch (t: Throwable) {
            null
        }
    }

    private val otherPrivateCleanField by lazy {
        try {
            ReflectUtil.getField(Debug.MemoryInfo::class.java, "otherPrivateClean")
        } catch (t: Throwable) {
            null
        }
    }

    private val otherSharedCleanField by lazy {
        try {
            ReflectUtil.getField(Debug.MemoryInfo::class.java, "otherSharedClean")
        } catch (t: Throwable) {
            null
        }
    }

    private val otherSwappedOutField by lazy {
        try {
            ReflectUtil.getField(Debug.MemoryInfo::class.java, "otherSwappedOut")
        } catch (t: Throwable) {
            null
        }
    }

    private val otherSwappedOutPssField by lazy {
        try {
            ReflectUtil.getField(Debug.MemoryInfo::class.java, "otherSwappedOutPss")
        } catch (t: Throwable) {
            null
        }
    }
    /**
     * This field is read as a boolean and decides whether each row built in getDetailMemoryInfo
     * gets an eighth value. It is not part of the null check that guards that row loop.
     */
    private val hasSwappedOutPssField by lazy {
        try {
            ReflectUtil.getField(Debug.MemoryInfo::class.java, "hasSwappedOutPss")
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * The nine method handles from here on each take one Int index. getDetailMemoryInfo builds
     * rows only when all nine resolved.
     */
    private val otherLabelMethod by lazy {
        try {
            ReflectUtil.getMethod(Debug.MemoryInfo::class.java, "getOtherLabel", Int::class.java)
        } catch (t: Throwable) {
            null
        }
    }

    private val otherPssMethod by lazy {
        try {
            ReflectUtil.getMethod(Debug.MemoryInfo::class.java, "getOtherPss", Int::class.java)
        } catch (t: Throwable) {
            null
        }
    }

    private val otherSwappablePssMethod by lazy {
        try {
            ReflectUtil.getMethod(Debug.MemoryInfo::class.java, "getOtherSwappablePss", Int::class.java)
        } catch (t: Throwable) {
            null
        }
    }

    private val otherSharedDirtyMethod by lazy {
        try {
            ReflectUtil.getMethod(Debug.MemoryInfo::class.java, "getOtherSharedDirty", Int::class.java)
        } catch (t: Throwable) {
            null
        }
    }

    private val otherSharedCleanMethod by lazy {
        try {
            ReflectUtil.getMethod(Debug.MemoryInfo::class.java, "getOtherSharedClean", Int::class.java)
        } catch (t: Throwable) {
            null
        }
    }

    private val otherPrivateDirtyMethod by lazy {
        try {
            ReflectUtil.getMethod(Debug.MemoryInfo::class.java, "getOtherPrivateDirty", Int::class.java)
        } catch (t: Throwable) {
            null
        }

    }
    private val otherPrivateCleanMethod by lazy {
        try {
            ReflectUtil.getMethod(Debug.MemoryInfo::class.java, "getOtherPrivateClean", Int::class.java)
        } catch (t: Throwable) {
            null
        }
    }

    private val otherSwappedOutMethod by lazy {
        try {
            ReflectUtil.getMethod(Debug.MemoryInfo::class.java, "getOtherSwappedOut", Int::class.java)
        } catch (t: Throwable) {
            null
        }
    }

    private val otherSwappedOutPssMethod by lazy {
        try {
            ReflectUtil.getMethod(Debug.MemoryInfo::class.java, "getOtherSwappedOutPss", Int::class.java)
        } catch (t: Throwable) {
            null
        }
    }

    // 获取MemoryStats
    fun getExtraMemoryInfo(memoryInfo: Debug.MemoryInfo?): Map<String, String> {
        // API 必须 >= 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Returns at once on older releases, since memoryStats, read below, exists only from
            // API 23.
            return emptyMap()
        }
        return try {
            val memData = mutableMapOf<String, String>()
            // With no caller-supplied info, a fresh MemoryInfo is filled for the current process.
            // A supplied one is used as it is, so its figures are only as recent as the caller
            // made them.
            val debugMemoryInfo = memoryInfo ?: Debug.MemoryInfo().apply {
                Debug.getMemoryInfo(this)
            }
            // memoryStats entries go in first, so any later key with the same name replaces them.
            debugMemoryInfo.memoryStats.forEach {
                memData[it.key] = it.value
            }

            // These five values are in bytes, unlike the kilobyte figures of MemoryInfo, and are
            // stored as decimal strings: a 512 MiB limit becomes "536870912".
            memData["java.max"] = Runtime.getRuntime().maxMemory().toString()
            memData["java.total"] = Runtime.getRuntime().totalMemory().toString()
            memData["java.free"] = Runtime.getRuntime().freeMemory().toString()
            memData["native.total"] = Debug.getNativeHeapSize().toString()
            memData["native.free"] = Debug.getNativeHeapFreeSize().toString()

            // All three calls run before any key is written. If one throws, none of glDev, graphic
            // or gl is added, while the rest of the map survives. A null otherPrivateMethod
            // instead stores "" for all three.
            try {
                val glDev = otherPrivateMethod?.invoke(debugMemoryInfo, 4)
                val graphics = otherPrivateMethod?.invoke(debugMemoryInfo, 14)

                val gl = otherPrivateMethod?.invoke(debugMemoryInfo, 15)
                memData["glDev"] = glDev?.toString() ?: ""
                memData["graphic"] = graphics?.toString() ?: ""
                memData["gl"] = gl?.toString() ?: ""
            } catch (t: Throwable) {
                //ignore
            }

            // Detail keys are merged last and overwrite earlier entries with equal keys.
            memData.putAll(getDetailMemoryInfo(debugMemoryInfo))

            return memData
        } catch (t: Throwable) {
            // The failure is logged and swallowed, so callers get an empty map rather than a
            // partial one.
            LLog.e(TAG, "getExtraMemoryInfo err: $t")
            emptyMap()
        }
    }

    /**
     * Reads figures from an already filled MemoryInfo. Scalar dalvik, native and other values come
     * first, then one row for each index 0 through 30 (31 rows), each keyed by its label from
     * getOtherLabel. A throw anywhere discards everything gathered and returns an empty map.
     */
    fun getDetailMemoryInfo(debugMemoryInfo: Debug.MemoryInfo): Map<String, String> {
        val memData = mutableMapOf<String, String>()
        try {
            // A field that could not be resolved stores "" rather than dropping the key, so the
            // key set stays the same whether or not lookups succeed.
            memData["dalvikSwappablePss"] = (dalvikSwappablePssField?.get(debugMemoryInfo))?.toString() ?: ""
            memData["dalvikRss"] = (dalvikRssField?.get(debugMemoryInfo))?.toString() ?: ""
            memData["dalvikPrivateClean"] = (dalvikPrivateCleanField?.get(debugMemoryInfo))?.toString() ?: ""
            memData["dalvikSharedClean"] = (dalvikSharedCleanField?.get(debugMemoryInfo))?.toString() ?: ""
            memData["dalvikSwappedOut"] = (dalvikSwappedOutField?.get(debugMemoryInfo))?.toString() ?: ""
            memData["dalvikSwappedOutPss"] = (dalvikSwappedOutPssField?.get(debugMemoryInfo))?.toString() ?: ""
            // Public MemoryInfo fields are read directly and need no fallback.
            memData["dalvikPrivateDirty"] = debugMemoryInfo.dalvikPrivateDirty.toString()
            memData["dalvikSharedDirty"] = debugMemoryInfo.dalvikSharedDirty.toString()

            memData["nativeRss"] = (nativeRssField?.get(debugMemoryInfo))?.toString() ?: ""
            memData["nativeSwappablePss"] = (nativeSwappablePssField?.get(debugMemoryInfo))?.toString() ?: ""
            memData["nativePrivateClean"] = (nativePrivateCleanField?.get(debugMemoryInfo))?.toString() ?: ""
            memData["nativeSharedClean"] = (nativeSharedCleanField?.get(debugMemoryInfo))?.toString() ?: ""
            memData["nativeSwappedOut"] = (nativeSwappedOutField?.get(debugMemoryInfo))?.toString() ?: ""
            memData["nativeSwappedOutPss"] = (nativeSwappedOutPssField?.get(debugMemoryInfo))?.toString() ?: ""
            memData["nativePss"] = debugMemoryInfo.nativePss.toString()
            memData["nativePrivateDirty"] = debugMemoryInfo.nativePrivateDirty.toString()
            memData["nativeSharedDirty"] = debugMemoryInfo.nativeSharedDirty.toString()

            memData["otherSwappablePss"] = (otherSwappablePssField?.get(debugMemoryInfo))?.toString() ?: ""
            memData["otherRss"] = (otherRssField?.get(debugMemoryInfo))?.toString() ?: ""
            memData["otherPrivateClean"] = (otherPrivateCleanField?.get(debugMemoryInfo))?.toString() ?: ""
            memData["otherSharedClean"] = (otherSharedCleanField?.get(debugMemoryInfo))?.toString() ?: ""
            memData["otherSwappedOut"] = (otherSwappedOutField?.get(debugMemoryInfo))?.toString() ?: ""
            memData["otherSwappedOutPss"] = (otherSwappedOutPssField?.get(debugMemoryInfo))?.toString() ?: ""
            memData["hasSwappedOutPss"] = (hasSwappedOutPssField?.get(debugMemoryInfo))?.toString() ?: ""

            memData["otherPss"] = debugMemoryInfo.otherPss.toString()
            memData["otherPrivateDirty"] = debugMemoryInfo.otherPrivateDirty.toString()
            memData["otherSharedDirty"] = debugMemoryInfo.otherSharedDirty.toString()
            // After this check the ?. calls inside the loop never meet a null method.
            // hasSwappedOutPssField may still be null.
            if (otherLabelMethod != null && otherPssMethod != null && otherSwappablePssMethod != null && otherSharedDirtyMethod != null
                && otherSharedCleanMethod != null && otherPrivateDirtyMethod != null && otherPrivateCleanMethod != null && otherSwappedOutMethod != null
                && otherSwappedOutPssMethod != null
            ) {
                // One builder is reused for every row and cleared after each put.
                val sb = StringBuilder()
                for (i in 0..30) {
                    // Row values are joined in the order pss, swappable pss, shared dirty, shared
                    // clean, private dirty, private clean, swapped out, for example
                    // "120,0,4,8,100,8,0".
                    sb.append(otherPssMethod?.invoke(debugMemoryInfo, i))
                        .append(",").append(otherSwappablePssMethod?.invoke(debugMemoryInfo, i)).append(",")
                        .append(otherSharedDirtyMethod?.invoke(debugMemoryInfo, i)).append(",")
                        .append(otherSharedCleanMethod?.invoke(debugMemoryInfo, i)).append(",")
                        .append(otherPrivateDirtyMethod?.invoke(debugMemoryInfo, i)).append(",")
                        .append(otherPrivateCleanMethod?.invoke(debugMemoryInfo, i)).append(",")
                        .append(otherSwappedOutMethod?.invoke(debugMemoryInfo, i))
                    // Read on every pass. When true, the row gains an eighth value, swapped-out
                    // PSS, for example "120,0,4,8,100,8,0,0". A missing field compares as not
                    // true, so rows keep seven values.
                    if (hasSwappedOutPssField?.getBoolean(debugMemoryInfo) == true) {
                        sb.append(",")
                        sb.append(otherSwappedOutPssMethod?.invoke(debugMemoryInfo, i))
                    }
                    // A null label becomes the "" key. Equal labels overwrite each other so the
                    // last index wins, and a label equal to a scalar key above replaces that
                    // entry.
                    memData[otherLabelMethod?.invoke(debugMemoryInfo, i)?.toString() ?: ""] = sb.toString()
                    sb.clear()
                }
            } else {
                // The map still holds the scalar entries and is returned without rows.
                LLog.i(TAG, "getDetailMemoryInfo, reflect method failed!")
            }
        } catch (t: Throwable) {
            // The partly filled map is dropped here.
            LLog.e(TAG, "getVmSizeFromMaps err: $t")
            return emptyMap()
        }
        return memData
    }
}
