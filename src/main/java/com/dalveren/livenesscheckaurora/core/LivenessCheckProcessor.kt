/*
 * Runs a native liveness check over camera frames and reports its progress through a caller's
 * listener. Construction adds remotely enabled features and locally present model files to the
 * JSON config, then creates the native instance and an in-house face detector from that config.
 * receiveFrames turns each frame into a bitmap, detects faces, stores the bitmap in the shared
 * FrameBank and passes the detections to native code. Native callbacks reach the caller through a
 * wrapping listener, which also records debug files, tracks whether a session is still open and
 * uploads a log on each result. Construction and receiveFrames skip their work when the
 * companion's library load failed.
 */
package com.dalveren.livenesscheckaurora.core

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import android.media.ExifInterface
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.util.SparseArray
import com.google.android.exoplayer2.upstream.l0
import com.google.android.play.core.splitinstall.j0
import com.google.android.play.core.splitinstall.internal.t
import com.google.gson.Gson
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.asm.fix.androidx.AndroidxFixer
import com.dalveren.app.asm.fix.loadlibrary.LoadLibraryHook
import com.dalveren.iv.inhousefacedetection.Face
import com.dalveren.iv.inhousefacedetection.IVInhouseFaceDetection
import com.dalveren.iv.model.ModelFilter
import com.dalveren.iv.model.ModelUtils
import com.dalveren.iv.utils.DataTrackerUtils
import com.dalveren.iv.utils.Monitor
import com.dalveren.iv.utils.NonceSetter
import com.dalveren.iv.utils.TrackerConfig
import com.dalveren.livenesscheckaurora.LivenessCheckListener
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.UUID

class LivenessCheckProcessor @Throws(JSONException::class) constructor(
        configStr: String?, private val mFrameBank: FrameBank,
        private val mContext: Context) {
    /**
     * Parsed constructor config, which preInit extends with feature and model entries before it is
     * serialized for native code and the face detector.
     */
    private var jsonConfig: JSONObject = JSONObject()
    /**
     * Set only after every init step succeeds; stays empty if config parsing throws.
     */
    private var sessionId: String = ""
    private var checkListener: LivenessCheckListener? = null
    private var nativePointer: Long = 0
    /**
     * Holds the last detection duration in milliseconds only while nativeReceiveDetection runs,
     * and -1 at all other times.
     */
    private var detectFaceTime: Long = -1
    private var dataTrackerCallback: NonceSetter? = null
    private var latitude: Double? = null
    private var longitude: Double? = null
    /**
     * tempFile and tempFileName are filled by onSaveDebugFile and sent with the log on the next
     * onResult, so a debug file is included only if its callback arrives first.
     */
    private var tempFile: File? = null
    private var tempFileName: String? = null
    /**
     * Bitmask from config that decides which onExtraInfo types reach the caller; with the default
     * 0, only type 0 passes the filter.
     */
    private var extraType = 0
    private val features: List<String> = listOf(t.i(""))
    /**
     * Becomes false when native code reports a generated UUID and true again on a result; finalize
     * reports an unfinished session only while it is false.
     */
    private var endLiveness = true
    private lateinit var mIVInhouseFaceDetection: IVInhouseFaceDetection
    private var isIfdModelLoadSuccess = false

    init {
        // Nothing is parsed or created when the static library failed to load, so later native
        // calls have no instance behind them.
        if (mLoadStaticLibSuccess) {
            try {
                val newSessionId = generateUUID()
                var uploadUrl = ""
                var userId = ""
                // A null or empty config leaves the fields at empty values and extraType at 0.
                if (configStr != null && configStr.isNotEmpty()) {
                    jsonConfig = JSONObject(configStr)
                    uploadUrl = jsonConfig.optString(t.i(""))
                    userId = jsonConfig.optString(t.i(""))
                    extraType = jsonConfig.optInt(t.i(""), 0)
                }
                // preInit must run before nativeCreateInstance and the detector, because it writes
                // the enabled feature and model entries into jsonConfig, which both then receive
                // as a string.
                preInit(mContext, newSessionId, userId)
                nativeCreateInstance(mContext, jsonConfig.toString(), newSessionId, uploadUrl, userId,
                        t.i(""))
                mIVInhouseFaceDetection = IVInhouseFaceDetection(mContext, jsonConfig.toString())
                // A failed model load does not stop construction; receiveFrames then sends
                // placeholder frames with no detections.
                isIfdModelLoadSuccess = mIVInhouseFaceDetection.loadModels(LongArray(2))
                sessionId = newSessionId
            } catch (e: JSONException) {
                j0.c(t.i(""), t.i("") + e, null)
            }
        }
    }

    /**
     * Reports, as extra info of type 1, the entries of features whose config flag is true, and
     * only if at least one is set; the listener drops it unless bit 1 is set in extraType.
     */
    private fun checkFitFeature(json: JSONObject?) {
        if (json == null) return
        val fitFeature = ArrayList<String>()
        for (feature in features) {
            if (json.optBoolean(feature)) fitFeature.add(feature)
        }
        if (checkListener != null && fitFeature.isNotEmpty()) {
            checkListener!!.onExtraInfo(1, fitFeature.toString())
        }
    }

    /**
     * Maps result codes 0 to 16 to fixed descriptions for the uploaded log; any other code gives
     * an empty string.
     */
    private fun descriptionForDataTracker(code: Int): String {
        return when (code) {
            0 -> t.i("")
            1 -> t.i("")
            2 -> t.i("")
            3 -> t.i("")
            4 -> t.i("")
            5 -> t.i("")
            6 -> t.i("")
            7 -> t.i("")
            8 -> t.i("")
            9 -> t.i("")
            10 -> t.i("")
            11 -> t.i("")
            12 -> t.i("")
            13 -> t.i("")
            14 -> t.i("")
            15 -> t.i("")
            16 -> t.i("")
            else -> ""
        }
    }

    /**
     * Logs free and total external storage and total RAM. Sizes are block count times block size,
     * so 1000 free blocks of 4096 bytes log as 4,096,000 bytes. When the storage state check
     * fails, both storage values log the state string itself.
     */
    private fun logMemory() {
        val externalStoragePath: String
        val totalExternalStoragePath: String
        if (Environment.getExternalStorageState() == t.i("")) {
            val externalStorageDirectory = Environment.getExternalStorageDirectory()
            val stat = StatFs(externalStorageDirectory.path)
            val avaliableExternalBlocks: Long
            val totalExternalBlocks: Long
            val blockSize: Long
            blockSize = stat.blockSizeLong
            avaliableExternalBlocks = stat.availableBlocksLong
            externalStoragePath = FileSizeFormatter.format(avaliableExternalBlocks * blockSize)
            totalExternalBlocks = stat.blockCountLong
            totalExternalStoragePath = FileSizeFormatter.format(totalExternalBlocks * blockSize)
        } else {
            externalStoragePath = Environment.getExternalStorageState()
            totalExternalStoragePath = Environment.getExternalStorageState()
        }
        val activityManager = mContext.getSystemService(t.i("")) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        val totalMemory = FileSizeFormatter.format(memoryInfo.totalMem)
        j0.c(t.i(""), t.i("") + externalStoragePath, null)
        j0.c(t.i(""), t.i("") + totalExternalStoragePath, null)
        j0.c(t.i(""), t.i("") + totalMemory, null)
    }

    /**
     * Copies model file paths into json under derived keys: each key is split, and the output key
     * is its first segment plus a suffix chosen by how the key ends. Keys that are empty, have an
     * empty value or match neither ending are skipped, and a failed put is ignored.
     */
    private fun makeModelJson(srcMap: HashMap<String, String>?, json: JSONObject?) {
        if (srcMap == null || srcMap.isEmpty() || json == null) return
        for (key in srcMap.keys) {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(srcMap[key])) continue
            val paths = key.split(t.i("").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (paths.isEmpty()) continue
            var outKey: String? = null
            if (key.endsWith(t.i(""))) {
                outKey = paths[0] + t.i("")
            } else if (key.endsWith(t.i(""))) {
                outKey = paths[0] + t.i("")
            }
            if (TextUtils.isEmpty(outKey)) continue
            try {
                json.put(outKey, srcMap[key])
            } catch (ignored: JSONException) {
            }
        }
    }

    /**
     * Runs sendMonitorData on a new thread so construction does not wait for model config or
     * preference work.
     */
    private fun monitorData(context: Context, json: JSONObject, sessionId: String, userId: String) {
        startThread(Thread { sendMonitorData(json, sessionId, userId, context) })
    }

    /**
     * Applies AndroidxFixer to the thread when it is enabled; any throwable from that is reported
     * and the thread is still started.
     */
    private fun startThread(thread: Thread) {
        try {
            if (AndroidxFixer.isEnabled()) {
                AndroidxFixer.fix(thread)
            }
        } catch (e: Throwable) {
            LuBanMgr.getNonFatalTracker().reportException(e)
        }
        thread.start()
    }

    /**
     * Builds the model entries for the session from the remote model config, writing a true flag
     * into jsonConfig for each selected feature and model.
     */
    private fun preInit(context: Context, sessionId: String, userId: String) {
        TrackerConfig.init(context)
        monitorData(context, jsonConfig, sessionId, userId)
        val modelType = DataTrackerUtils.ModelType.ALC
        val sdkVer = t.i("")
        val json = jsonConfig
        val modelConfig = ModelUtils.getModelConfig(context, modelType, sdkVer)
        val best = HashMap<String, String>()
        if (modelConfig != null) {
            // features enabled for this session
            val bestModelList = ArrayList<String>()
            // A feature is enabled when its name is non-empty and ModelUtils.isInPercentage
            // accepts its percentage.
            modelConfig.response?.feature?.filterNotNull()
                    ?.filter { feature ->
                        !feature.name.isNullOrEmpty() && ModelUtils.isInPercentage(feature.percentage)
                    }
                    ?.forEach { feature ->
                        bestModelList.add(feature.name)
                        runCatching { json.put(feature.name, true) }
                    }
            j0.c("ModelUtils", "fetchFitFeature: " + Gson().toJson(bestModelList), null)
            // first feature, by priority, whose models are all present locally
            val featureAndModel = modelConfig.response?.featureAndModel
            if (featureAndModel != null) {
                if (featureAndModel.isNotEmpty()) {
                    // The list is sorted in place with l0.c before the scan, so firstOrNull picks
                    // by that order.
                    Collections.sort(featureAndModel, l0.c)
                }
                // Stops at the first model that passes its percentage check and whose files all
                // exist in the model directory; only that model's paths go into best.
                featureAndModel.firstOrNull { model ->
                    if (model.name.isNullOrEmpty() || !ModelUtils.isInPercentage(model.percentage)) {
                        return@firstOrNull false
                    }
                    val paths = HashMap<String, String>()
                    // all on an empty item list is true, so a model with no items counts as found
                    // and leaves best empty; a null item list counts as not found.
                    val allFound = model.model?.all { item ->
                        val path = if (!item.name.isNullOrEmpty()) {
                            ModelUtils.getModelOrConfigDir(context, true).takeIf { it.exists() }
                                    ?.let { dir -> File(dir, item.name).takeIf { it.exists() } }
                                    ?.absolutePath
                        } else {
                            null
                        }
                        if (path != null) {
                            paths[item.name] = path
                            true
                        } else {
                            false
                        }
                    } ?: false
                    if (allFound) {
                        best.clear()
                        best.putAll(paths)
                        runCatching { json.put(model.name, true) }
                    }
                    allFound
                }
            }
            j0.c("ModelUtils", "fetchFitModel: " + Gson().toJson(best), null)
        }
        // Runs even with no model config, in which case best is empty and jsonConfig gets no path
        // entries.
        makeModelJson(best, jsonConfig)
        j0.c(t.i(""), t.i("") + jsonConfig.toString(), null)
    }

    /**
     * Copies the provider's latitude and longitude into the fields only when location is enabled,
     * updating the provider first from a current fix when one is available.
     */
    private fun requestNewLocationData() {
        val locationProvider = LocationProvider(mContext)
        if (locationProvider.isEnabled) {
            val location = locationProvider.location
            if (location != null) {
                locationProvider.latitude = location.latitude
            }
            latitude = locationProvider.latitude
            val lastLocation = locationProvider.location
            if (lastLocation != null) {
                locationProvider.longitude = lastLocation.longitude
            }
            longitude = locationProvider.longitude
        }
    }

    /**
     * Tags a saved file with the current frame size, a formatted timestamp and GPS coordinates,
     * using the sign of each coordinate to pick its reference value; IO errors are ignored.
     */
    private fun writeExifData(file: File) {
        val nowTime = Date()
        val formatter = SimpleDateFormat(t.i(""))
        val dateTime = formatter.format(nowTime)
        try {
            val exif = ExifInterface(file.absolutePath)
            exif.setAttribute(t.i(""), mFrameBank.frame.width.toString() + "")
            exif.setAttribute(t.i(""), mFrameBank.frame.height.toString() + "")
            exif.setAttribute(t.i(""), dateTime)
            exif.setAttribute(t.i(""), getLatLonGeoCoordinates(latitude))
            exif.setAttribute(t.i(""), t.i(if (latitude!! < 0.0) "" else ""))
            exif.setAttribute(t.i(""), getLatLonGeoCoordinates(longitude))
            exif.setAttribute(t.i(""), t.i(if (longitude!! < 0.0) "" else ""))
            exif.saveAttributes()
        } catch (ignored: IOException) {
        }
    }

    /**
     * If a session was started but no result came, reports the flow with code 21900 before
     * destroying the native instance; exceptions are only logged.
     */
    fun finalize() {
        try {
            if (!endLiveness)
                Monitor.monitorFlow(Monitor.MonitorType.ALC, jsonConfig.optString(t.i("")),
                        jsonConfig.optString(t.i("")), t.i(""), sessionId,
                        t.i(""), 21900)
            nativeDestroyInstance(nativePointer)
        } catch (ex: Exception) {
            j0.c(t.i(""), t.i("") + ex, null)
        }
    }

    /**
     * Converts a coordinate to degrees, minutes and seconds with Location.convert, then rebuilds
     * it from the first three split parts with fixed pieces between them; null gives a fixed
     * string.
     */
    fun getLatLonGeoCoordinates(coordinate: Double?): String {
        if (coordinate == null) {
            return t.i("")
        }
        val gc = Location.convert(coordinate, Location.FORMAT_SECONDS)
        val splits = gc.split(t.i("").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return splits[0] + t.i("") + splits[1] + t.i("") + splits[2] + t.i("")
    }

    fun receiveFrames(
            frame: ByteArray?,
            width: Int,
            height: Int,
            orientation: Int,
            timestamp: Long
    ) {
        if (!mLoadStaticLibSuccess) {
            return
        }
        // With models loaded, the caller's timestamp is kept and real detections are sent;
        // otherwise a 1x1 bitmap, the current wall-clock time and an empty detection list stand in
        // for the frame.
        if (isIfdModelLoadSuccess) {
            mFrameBank.frameTimeStamp = timestamp
            val bitmap = mIVInhouseFaceDetection.convertYuvToBitmap(frame, width, height, orientation)
            // detect faces
            val start = System.currentTimeMillis()
            val mFaceDetectInfo = mIVInhouseFaceDetection.detect(bitmap)
            detectFaceTime = System.currentTimeMillis() - start
            // update frame
            mFrameBank.frame = bitmap
            nativeReceiveDetection(mFaceDetectInfo)
            detectFaceTime = -1
        } else {
            mFrameBank.frameTimeStamp = System.currentTimeMillis()
            mFrameBank.frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            nativeReceiveDetection(SparseArray())
        }
    }

    fun setCheckListener(checkListener: LivenessCheckListener?) {
        // Wraps the listener rather than storing it, so native callbacks also update session state
        // and logs; the fit-feature report is sent at once.
        this.checkListener = overrideListener(checkListener)
        checkFitFeature(jsonConfig)
    }

    fun setDataTrackerCallback(dataTrackerCallback: NonceSetter?) {
        this.dataTrackerCallback = dataTrackerCallback
    }

    fun stop() {}
    fun release() {}
    private fun generateUUID(): String {
        return UUID.randomUUID().toString()
    }

    private external fun nativeCreateInstance(
        context: Context,
        configs: String?,
        sessionId: String?,
        uploadUrl: String?,
        userId: String?,
        assetsPath: String?
    )

    private external fun nativeDestroyInstance(nativePointer: Long)
    private external fun nativeReceiveDetection(faceInfoList: SparseArray<Face>)
    /**
     * Returns a listener that forwards each callback to proxy when it is non-null and adds session
     * bookkeeping around some of them.
     */
    private fun overrideListener(proxy: LivenessCheckListener?): LivenessCheckListener {
        return object : LivenessCheckListener {
            override fun onNativeLog(log: String) {
                proxy?.onNativeLog(log)
                j0.c(t.i(""), log, null)
            }

            override fun onColorChange(rgbColorId: Int) {
                proxy?.onColorChange(rgbColorId)
            }

            override fun onSaveCaptureImage(file: File?) {
                proxy?.onSaveCaptureImage(file)
            }

            override fun onResult(processResult: Int, params: String?) {
                proxy?.onResult(processResult, params)
                endLiveness = true
                // Uploads the result with its description and any debug file stored earlier by
                // onSaveDebugFile.
                DataTrackerUtils.uploadLog(jsonConfig, dataTrackerCallback, params.orEmpty(),
                        descriptionForDataTracker(processResult), DataTrackerUtils.ModelType.ALC,
                        tempFileName, tempFile)
            }

            override fun onStateChanged(state: Int) {
                proxy?.onStateChanged(state)
            }

            override fun onSaveDebugFile(file: File?, taskId: String?) {
                proxy?.onSaveDebugFile(file, taskId)
                tempFile = file
                tempFileName = taskId
            }

            override fun onExtraInfo(type: Int, extra: String?) {
                // Forwards only when every bit of type is set in extraType: with extraType 3, type
                // 1 passes since 1 and 3 is 1, but with extraType 2 it is dropped since 1 and 2 is
                // 0.
                if (proxy == null || type and extraType != type) return
                proxy.onExtraInfo(type, extra)
            }

            override fun onGeneratedUUID(uuid: String?) {
                endLiveness = false
                proxy?.onGeneratedUUID(uuid)
            }
        }
    }

    companion object {
        @JvmField
        var mLoadStaticLibSuccess = true

        /**
         * Counts, per model name in the IV_SDK preferences, how often each filtered model is seen
         * with a local file. The return calls inside forEach leave the whole function, so the walk
         * stops at the first model whose count would reach 1000 or that has no local file.
         */
        private fun sendMonitorData(json: JSONObject, sessionId: String, userId: String,
                                    context: Context) {
            val modelType = DataTrackerUtils.ModelType.ALC
            DataTrackerUtils.reportInvalidConfig(json, modelType, sessionId, userId, t.i(""))
            val sdkVer = t.i("")
            val modelConfig = ModelUtils.getModelConfig(context, modelType, sdkVer) ?: return
            val modelList = modelConfig.response?.featureAndModel
            if (modelList.isNullOrEmpty()) return
            // abtest
            val prefs = context.getSharedPreferences("IV_SDK", Context.MODE_PRIVATE)
            val locals = ModelUtils.getLocalModels(context).toSet()
            if (modelList.isNotEmpty()) {
                Collections.sort(modelList, l0.c)
            }
            modelList.filterNotNull().asSequence().filter(ModelFilter.predicate).forEach { model ->
                val cnt = prefs.getInt(model.name, 0) + 1
                if (cnt >= 1000) return
                val editor = prefs.edit()
                // Present locally: store the incremented count, for example 4 becomes 5.
                if (model.model.any { m -> m?.name?.let(locals::contains) ?: false }) { // exist
                    editor.putInt(model.name, cnt).apply()
                } else {
                    // Missing locally: store 999 and report the count, so next time the count
                    // becomes 1000 and the model ends the walk without another report.
                    editor.putInt(model.name, 999).apply()
                    Monitor.monitorPerformance(Monitor.MonitorType.ABTEST, "", userId, sdkVer, "1",
                            "frequency", model.name, cnt.toLong())
                    return
                }
            }
        }

        @SuppressLint("LogNotTimber")
        internal fun loadLibrary(name: String) {
            try {
                System.loadLibrary(name)
            } catch (e: Throwable) {
                if (!LoadLibraryHook.isEnabled()) {
                    throw e
                }
                LoadLibraryHook.loadLibrary(name)
            }
        }

        init {
            // Any load failure clears the flag that construction and receiveFrames check before
            // touching native code.
            mLoadStaticLibSuccess = true
            try {
                loadLibrary(t.i(""))
            } catch (e: UnsatisfiedLinkError) {
                mLoadStaticLibSuccess = false
            } catch (e: Exception) {
                mLoadStaticLibSuccess = false
            }
        }
    }
}
