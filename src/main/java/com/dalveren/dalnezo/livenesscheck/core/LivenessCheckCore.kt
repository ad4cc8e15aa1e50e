/*
 * A view model that runs a camera liveness check, drives its screen through LiveData, and reports
 * the outcome. handleArguments first fetches control info from the gateway, which either fills
 * ctrlInfo for a popup or sets skipPopup. startCheck then attaches a LivenessFrameProcessor to the
 * camera, and that processor feeds frames to a LivenessCheckProcessor. Its callbacks return
 * through the LivenessCheckCallback methods here, which update state, colour, progress, photos and
 * extraInfo, and onResult posts the result to the report endpoint. finish hands output to
 * resultCallback. onResult expects output to be set already, by onStateChanged(0) or reportError.
 */
package com.dalveren.dalnezo.livenesscheck.core

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.biometric.b0
import androidx.lifecycle.MutableLiveData

import com.renreren.login.ui.activity.ActionClickListener
import com.beeasy.renreren.R
import com.google.gson.JsonObject
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.frame.Frame
import com.dalveren.dalnezo.livenesscheck.core.FrameProcessor
import com.dalveren.livenesscheckaurora.core.FrameBank
import com.dalveren.livenesscheckaurora.core.LivenessCheckProcessor
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.common.ui.viewmodel.SppViewModel
import com.dalveren.dalnezo.common.util.SppEventTracker
import com.dalveren.dalnezo.common.util.ResourceUtil
import com.dalveren.dalnezo.livenesscheck.bean.GetLivenessCtrlInfoResponse
import com.dalveren.dalnezo.livenesscheck.bean.LivenessCtrlInfo
import com.dalveren.dalnezo.livenesscheck.bean.ReportLivenessResultRequest
import com.dalveren.dalnezo.livenesscheck.bean.ReportLivenessResultResponse
import com.dalveren.dalnezo.livenesscheck.tracking.LivenessTracking
import com.dalveren.dalnezo.livenesscheck.ui.InfoDialog
import com.dalveren.dalnezo.livenesscheck.util.LivenessDialogFactory
import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.basesdk.api.livenesscheck.APALivenessCheckSkipConfig
import com.ixbevo.basesdk.api.livenesscheck.ErrorDetail
import com.ixbevo.basesdk.api.livenesscheck.ILivenessCheckResultCallback
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckLCEvent
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckOutput
import com.ixbevo.basesdk.api.livenesscheck.LivenessResult
import com.ixbevo.basesdk.model.TrackingEvent
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.network.gateway.api.GatewayCallback
import com.ixbevo.network.gateway.api.GatewayRequest
import com.ixbevo.network.gateway.util.GatewayLogger
import com.ixbevo.network.gateway.util.GsonHolder

import java.io.File

import org.json.JSONObject

class LivenessCheckCore(application: Application) : SppViewModel(application), LivenessCheckCallback {
  companion object {
    /**
     * Permissions the caller must hold before starting; only the camera.
     */
    @JvmField
    val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

    /**
     * Used as both the code and the content of the system error dialog's impression event, and
     * passed to its action listener.
     */
    internal const val ERROR_SYSTEM_ERROR = "systemError"

    private const val TAG = "LivenessCheckCore"
  }

  /**
   * Key under which startCheck's tracking event carries the start time in epoch milliseconds.
   */
  internal val START_TIMESTAMP_KEY = "lc_start_timestamp"

  /**
   * Passed to the callback wrappers of both gateway requests.
   */
  internal val repository = MainThreadDispatcher()

  /**
   * Set by startCheck; cleared by onResult or when processor creation fails. While it is true,
   * startCheck returns without doing anything.
   */
  internal var isChecking = false

  /**
   * Frame processor currently attached to the camera; startCheck replaces it on each start.
   */
  internal var processor: LivenessFrameProcessor? = null
  /**
   * Holds a resolved colour value from ResourceUtil, not a resource id.
   */
  @JvmField internal val backgroundColor = MutableLiveData<Int>()
  @JvmField internal val checkState = MutableLiveData<Int>()
  /**
   * Raw checkResult from the processor, before onResult maps it for output.
   */
  @JvmField internal val resultCode = MutableLiveData<Int>()
  /**
   * Rises by 25 on each colour change other than 4, and resets to 0 on colour 4.
   */
  @JvmField internal val progress = MutableLiveData<Int>()
  @JvmField internal val errorMessage = MutableLiveData<String>()
  @JvmField internal val ctrlInfo = MutableLiveData<LivenessCtrlInfo>()
  /**
   * Set to true when the server reports that no popup should be shown.
   */
  @JvmField internal val skipPopup = MutableLiveData<Boolean>()
  @JvmField internal val finished = MutableLiveData<Boolean>()
  @JvmField internal val loading = MutableLiveData<Boolean>()

  internal val errorCodeKey = "error_code"
  @JvmField internal var resultCallback: ILivenessCheckResultCallback? = null

  /**
   * Epoch milliseconds of the most recent startCheck call.
   */
  internal var startTimestamp: Long = 0
  /**
   * Result being built for resultCallback; finish sets it to null after delivering it.
   */
  internal var output: LivenessCheckOutput? = null

  /**
   * When true, startCheck and finish send no tracking events.
   */
  internal var skipTracking: Boolean = false

  /**
   * The bundle is ignored; handling arguments only starts the control info fetch.
   */
  override fun handleArguments(bundle: Bundle) {
    fetchCtrlInfo()
  }

  /**
   * With a callback set, a second finish delivers null, because the first call clears output.
   * finished becomes true whether or not a callback is set.
   */
  internal fun finish() {
    if (!skipTracking) {
      LivenessTracking.trackLeavePage("shopee_pay_kyc_liveness_check")
    }
    // Without a callback, output is kept and extraInfo is not attached to it.
    resultCallback?.let {
      output?.extraInfo = extraInfo
      it.onResult(output)
      output = null
    }
    finished.setValue(true)
  }

  override fun onGeneratedUUID(uniqueID: String) {
    b0.k(TAG, "[onGeneratedUUID], uniqueID = $uniqueID")
  }

  /**
   * Colours 0 to 3 map to red, green, blue and yellow; any other value shows white.
   */
  override fun onColorChange(color: Int) {
    SdkUtil.logDebugPrefixed(b0.j(TAG), "[onColorChange], color = $color")

    val colorRes = when (color) {
      0 -> R.color.sp_bg_red
      1 -> R.color.sp_bg_green
      2 -> R.color.sp_bg_blue
      3 -> R.color.sp_bg_yellow
      else -> R.color.sp_bg_white
    }
    backgroundColor.setValue(ResourceUtil.getColor(colorRes))
    // Example: colours 0, 1, 2, 3 give progress 25, 50, 75 and 100, and then 4 gives 0. Values
    // above 4 also add 25 while showing white.
    if (color == 4) {
      progress.setValue(0)
    } else {
      progress.setValue((progress.getValue() ?: 0) + 25)
    }
  }

  /** The screen now shows the colour that [onColorChange] set. */
  internal fun onBackgroundColorChanged() {
    SdkUtil.logDebugPrefixed(b0.j(TAG), "[onBackgroundColorChanged], color = ${backgroundColor.getValue()}")
  }

  override fun onSaveDebugFile(file: File, filename: String) {
    b0.k(TAG, "[onSaveDebugFile], filename = $filename, path = ${file.absolutePath}")
  }

  /**
   * The photo is dropped if no output exists yet.
   */
  override fun onSaveCaptureImage(file: File) {
    b0.k(TAG, "[onSaveCaptureImage], file = ${file.absolutePath}")
    output?.addPhoto(file)
  }

  /**
   * Groups state codes into four headline stages. States 11 and above, and unknown states, give an
   * empty title.
   */
  @JvmName("getStateTitle")
  internal fun getStateTitle(state: Int): String {
    val title = when (state) {
      0, 1, 2, 3 -> ResourceUtil.getString(R.string.spp_merge_kyc_lc_lookingforface_status)
      4, 5, 6, 7 -> ResourceUtil.getString(R.string.spp_merge_kyc_lc_recognizeface_status)
      8, 9 -> ResourceUtil.getString(R.string.spp_merge_kyc_lc_lcdetected)
      10 -> ResourceUtil.getString(R.string.spp_merge_kyc_lc_lcverifying)
      else -> ""
    }
    return title
  }

  /**
   * Gives a detailed hint for each state; 0, 13, 14 and unknown codes fall back to the generic
   * looking-for-face text.
   */
  @JvmName("getStateStringRes")
  internal fun getStateStringRes(state: Int): Int {
    return when (state) {
      1 -> R.string.spp_merge_kyc_lc_noface
      2 -> R.string.spp_merge_kyc_lc_facetoofar
      3 -> R.string.spp_merge_kyc_lc_facetoonear
      4 -> R.string.spp_merge_kyc_lc_lookingforfaceblur
      5 -> R.string.spp_merge_kyc_lc_lookingforfaceblock
      6 -> R.string.spp_merge_kyc_lc_lookingforfacebright
      7 -> R.string.spp_merge_kyc_lc_lookingforfacedark
      8 -> R.string.spp_merge_kyc_lc_motiondetected
      9 -> R.string.spp_merge_kyc_lc_rotationdetected
      10 -> R.string.spp_merge_kyc_lc_checkingaurora
      11 -> R.string.spp_merge_kyc_lc_waitauroraresult
      12 -> R.string.spp_merge_kyc_lc_restartaurora
      15 -> R.string.lc_blink_eyes_instruction
      16 -> R.string.lc_raise_eyebrow_instruction
      17 -> R.string.lc_eye_gaze_left_instruction
      18 -> R.string.lc_eye_gaze_right_instruction
      19 -> R.string.lc_fail_eye_block
      else -> R.string.spp_merge_kyc_lc_lookingforface
    }
  }

  /**
   * Face position and quality problem states 1 to 9, plus the eye-block state 19.
   */
  @get:JvmName("getStateCodes")
  internal val stateCodes = hashSetOf(1, 2, 3, 8, 9, 4, 5, 6, 7, 19)

  /**
   * JSON text from the latest onExtraInfo call; finish copies it onto output.
   */
  internal var extraInfo: String = ""

  /**
   * Each call replaces the previous value instead of merging with it. Example: type 3 with info
   * "x" gives {"type":3,"info":"x"}.
   */
  override fun onExtraInfo(type: Int, info: String) {
    GatewayLogger.debug(TAG, "onExtraInfo type=$type,info=$info")
    extraInfo = JSONObject().run {
      put("type", type)
      put("info", info)
      toString()
    }
  }

  /**
   * The name is only used in the log line; unknown states log as null.
   */
  override fun onStateChanged(state: Int) {
    val stateName = when (state) {
      0 -> "lookingForFace"
      1 -> "noFace"
      2 -> "faceTooFar"
      3 -> "faceTooNear"
      4 -> "lookingForFaceBlur"
      5 -> "lookingForFaceBlock"
      6 -> "lookingForFaceBright"
      7 -> "lookingForFaceDark"
      8 -> "motionDetected"
      9 -> "rotationDetected"
      10 -> "checkingAurora"
      11 -> "waitAuroraResult"
      12 -> "restartAurora"
      15 -> "blinkingEyes"
      16 -> "raisingEyebrows"
      17 -> "eyeGazeLeft"
      18 -> "eyeGazeRight"
      19 -> "lookingForEyeBlock"
      else -> null
    }
    b0.k(TAG, "[onStateChanged], checkState = $state $stateName")
    checkState.setValue(state)
    // State 0 starts a fresh output, so photos saved before it are discarded.
    if (state == 0) {
      output = LivenessCheckOutput()
    }
    // The raw state is forwarded unchanged to the caller as a stateChange event.
    resultCallback?.onLCEvent(LivenessCheckLCEvent("stateChange", LivenessResult.ResultCode(state)))
  }

  override fun onResult(checkResult: Int, uniqueID: String) {
    b0.k(TAG, "[onResult], checkResult = $checkResult")
    resultCode.setValue(checkResult)
    // Maps the processor's code to the output code. Example: 0 gives 0, 7 gives 1, 2 gives 5, 12
    // gives 4, and 15 gives 2.
    output!!.resultCode = when (checkResult) {
      0 -> 0
      1, 3, 4, 5, 6, 7, 8, 9, 10, 14, 16 -> 1
      2 -> 5
      11, 12, 13 -> 4
      else -> 2
    }
    output!!.requestId = uniqueID
    // Clearing this here lets startCheck run again before the report response arrives.
    isChecking = false
    b0.k(TAG, "[reportResult]")
    loading.setValue(true)
    // ReportResultCallback receives checkResult, and the report response is handled there.
    val handler = ReportResultCallback(this, checkResult)
    val request = ReportLivenessResultRequest()
    request.setResult(checkResult)
    request.setRequestId(uniqueID)
    val builder = GatewayRequest.Builder<ReportLivenessResultResponse>()
    builder.path = "/kyc/v1/liveness/result/report"
    builder.body = request
    builder.responseType = ReportLivenessResultResponse::class.java
    builder.method = "POST"
    val gatewayRequest = builder.build()
    NetworkClient.getInstance().send(gatewayRequest, MainThreadReportResultCallback(repository, handler))
  }

  override fun onNativeLog(log: String) {
    SdkUtil.logDebugPrefixed(b0.j(TAG), "[onNativeLog], $log")
  }

  /**
   * loading stays true until one of the two paths below runs. The request is sent without a body.
   */
  internal fun fetchCtrlInfo() {
    loading.setValue(true)
    val callback = object : GatewayCallback<GetLivenessCtrlInfoResponse> {
      override fun onSuccess(response: GetLivenessCtrlInfoResponse) {
        loading.setValue(false)
        b0.k(TAG, "[getCtrlInfo] onSuccess")
        // A popup goes through ctrlInfo; otherwise skipPopup tells the screen to skip it.
        if (response.isShowPopup) {
          ctrlInfo.setValue(response.ctrlInfo)
        } else {
          skipPopup.setValue(true)
        }
      }

      override fun onError(errorCode: Int, errorMsg: String, errorData: String) {
        loading.setValue(false)
        b0.k(TAG, "[getCtrlInfo] onError, errorCode = $errorCode, errorMsg = $errorMsg")
        reportError(errorMsg)
      }
    }
    val builder = GatewayRequest.Builder<GetLivenessCtrlInfoResponse>()
    builder.path = "/kyc/v1/liveness/ctrl-info/get"
    builder.responseType = GetLivenessCtrlInfoResponse::class.java
    builder.method = "POST"
    val gatewayRequest = builder.build()
    NetworkClient.getInstance().send(gatewayRequest, LivenessCtrlInfoCallback(repository, callback))
  }

  /**
   * Replaces output with a new LivenessCheckOutput(2), dropping any photos. The message may be
   * null, as it is from startCheck.
   */
  internal fun reportError(error: String?) {
    output = LivenessCheckOutput(2)
    errorMessage.setValue(error)
  }

  /**
   * The start time and tracking event are recorded before the null checks, so a start that fails
   * is still tracked.
   */
  fun startCheck(cameraView: CameraView?, activity: Activity?, extraInfo: String?) {
    startTimestamp = System.currentTimeMillis()
    val data = JsonObject().apply {
      addProperty(START_TIMESTAMP_KEY, startTimestamp)
    }
    if (!skipTracking) {
      val builder = TrackingEvent.Builder()
      builder.setData(data)
      builder.setOperation("action_liveness_check_start")
      builder.setPageType("shopee_pay_kyc_liveness_check")
      val event = TrackingEvent(builder)
      SppEventTracker.track(event)
    }
    // A missing camera or activity is reported as an error with a null message.
    if (cameraView == null || activity == null) {
      b0.l(TAG, "[startCheck], cameraView == null || activity == null")
      reportError(null)
      return
    }
    // A second start while one is running returns silently and reports no error.
    if (isChecking) {
      b0.l(TAG, "[startCheck] checking now. return.")
      return
    }
    isChecking = true
    // The old processor is detached first, so only one processor receives frames.
    processor?.let {
      cameraView.removeFrameProcessor(it)
      processor = null
    }
    // This serialises an empty object, so buildDataTrackerConfig starts from no keys and every
    // default applies.
    val sdkConfig = GsonHolder.getDefaultGson().toJson(JsonObject())
    // If the inner processor fails to build, this wrapper is still attached but ignores frames.
    LivenessFrameProcessor(activity, sdkConfig, extraInfo).apply {
      this@LivenessCheckCore.processor = this
      // Screen brightness is forced to full for the check; stopCheck sets it back to -1, which
      // lets the system choose.
      activity.window.attributes.let { lp ->
        lp.screenBrightness = 1.0f
        activity.window.attributes = lp
      }
      cameraView.addFrameProcessor(this)
    }
  }

  /**
   * Closes the camera and restores brightness. The frame processor stays attached until the next
   * startCheck removes it.
   */
  @JvmName("stopCheck")
  internal fun stopCheck(cameraView: CameraView?, activity: Activity?) {
    if (activity == null) {
      return
    }
    if (cameraView == null) {
      b0.k(TAG, "[stopCheck] cameraView is null")
      return
    }
    cameraView.close()

    activity.window.attributes.let { lp ->
      lp.screenBrightness = -1.0f
      activity.window.attributes = lp
    }
  }

  /**
   * Bridges camera frames to a LivenessCheckProcessor whose listener forwards callbacks to the
   * outer LivenessCheckCore.
   */
  internal inner class LivenessFrameProcessor(var context: Context, modelConfig: String, extraInfo: String?) : FrameProcessor {
    var processor: LivenessCheckProcessor? = null

    init {
      val bank = FrameBank(null)
      // On failure, the outer check is marked as not running, the error is reported, and processor
      // stays null.
      try {
        val config = buildDataTrackerConfig(modelConfig, extraInfo)
        b0.k(TAG, "[createProcessor], with rnConfig: $config")
        processor = LivenessCheckProcessor(config, bank, context).apply {
          setCheckListener(LivenessCheckForwarder(this@LivenessCheckCore))
          setDataTrackerCallback(DataTrackerCallback())
        }
      } catch (e: Exception) {
        b0.e(TAG, e.message)
        isChecking = false
        reportError(e.message)
      }
    }

    /**
     * Passes raw bytes, size, rotation and timestamp for each frame. Frames are skipped while
     * processor is null.
     */
    override fun process(frame: Frame) {
      processor?.let {
        // Each getter checks first that the frame still holds its content.
        val data = frame.getData<ByteArray>()
        val width = frame.size.width
        val height = frame.size.height
        val rotation = frame.rotationToUser
        it.receiveFrames(data, width, height, rotation, frame.time)
      }
    }

    /**
     * Defaults fill only keys that srcConfig lacks, while keys from extraInfo overwrite
     * everything. Example: extraInfo {"region":"x"} replaces the default region.
     */
    fun buildDataTrackerConfig(srcConfig: String, extraInfo: String?): String {
      var config = JsonObject()
      // An unparsable srcConfig is logged, and the build continues from an empty object.
      try {
        config = GsonHolder.getDefaultGson().fromJson(srcConfig, JsonObject::class.java)
      } catch (e: Exception) {
        SdkUtil.logError(TAG, "[addDataTrackerConfig] srcConfig json parse error.")
      }
      config.addDefault("dataTrackerVersion", "v6")
      val configSource = BaseSdk.Companion
      config.addDefault("deviceId", configSource.getSdkConfig().getApplicationInfo().deviceId)
      config.addDefault("region", configSource.getSdkConfig().getRegion().regionStr)
      config.addDefault("env", configSource.infoProvider().getEnvironment().name.lowercase())
      config.addDefault("productLine", "shopeepay")
      config.addDefault("userId", configSource.getUserInfo().getUserId())
      config.addDefault("decisionLogicVersion", "v2")
      try {
        // Gson returns null for null input, so a null or invalid extraInfo ends up in the catch
        // and is only logged.
        GsonHolder.getDefaultGson().fromJson(extraInfo, JsonObject::class.java).entrySet().forEach {
          config.add(it.key, it.value)
        }
      } catch (e: Exception) {
        SdkUtil.logError(TAG, "[addDataTrackerConfig] alcInitial json parse error. json=$extraInfo")
      }
      val result = config.toString()
      SdkUtil.logDebugPrefixed(TAG, "addDataTrackerConfig result=$config")
      return result
    }

    /**
     * Adds the key only when it is missing, so values already present in srcConfig win.
     */
    fun JsonObject.addDefault(key: String, value: String) {
      if (!this.has(key)) {
        this.addProperty(key, value)
      }
    }
  }

  /**
   * A null activity returns null and sends no impression event.
   */
  fun createSystemErrorDialog(activity: Activity?, skipConfig: APALivenessCheckSkipConfig?): InfoDialog? {
    if (activity == null) {
      b0.l(TAG, "[systemErrorPopup] activity is null")
      return null
    }

    return LivenessDialogFactory.create(
        activity,
        skipConfig,
        ActionClickListener(this@LivenessCheckCore, ERROR_SYSTEM_ERROR, 1),
        SystemErrorClickListener(this, skipConfig)
    ).also {
      // The impression event is reported only after the dialog has been built.
      reportEvent("impression", ErrorDetail(ERROR_SYSTEM_ERROR, null, ERROR_SYSTEM_ERROR))
    }
  }

  /**
   * A null ctrlInfo returns null and sends no impression event.
   */
  fun createCtrlDialog(activity: Activity, ctrlInfo: LivenessCtrlInfo?, skipConfig: APALivenessCheckSkipConfig?): InfoDialog? {
    if (ctrlInfo == null) {
      return null
    }
    val content = ctrlInfo.content
    val errorCode = ctrlInfo.content

    val builder = InfoDialog.Builder(activity).apply {
      this.title = ctrlInfo.title
      this.content = ctrlInfo.content
      this.countdownSeconds = ctrlInfo.leftSeconds.toLong()
    }

    // Example: leftSeconds 30 shows an OK button with a 30-second countdown, while 0 shows a retry
    // button. A skip button is added only when skipConfig asks for it.
    val dialog: InfoDialog = if (ctrlInfo.leftSeconds > 0) {
      builder.let {
        it.confirmRes = R.string.spp_merge_kyc_lc_liveness_check_ok_button
        it.confirmListener = OkButtonClickListener(this@LivenessCheckCore, content, errorCode)
        if (skipConfig?.shouldSkipLivenessCheck() == true) {
          it.cancelText = skipConfig.skipButtonName()
          it.cancelListener = ManualUploadSkipClickHandler(this@LivenessCheckCore, content, skipConfig, errorCode)
        }
      }
      builder.create()
    } else {
      builder.let {
        it.confirmRes = R.string.spp_merge_kyc_lc_liveness_check_retry_button
        it.confirmListener = RetryButtonClickListener(this@LivenessCheckCore, content, errorCode)
        if (skipConfig?.shouldSkipLivenessCheck() == true) {
          it.cancelText = skipConfig.skipButtonName()
          it.cancelListener = ManualUploadSkipClickListener(this@LivenessCheckCore, content, skipConfig, errorCode)
        }
      }
      builder.create()
    }
    reportEvent("impression", ErrorDetail(content, null, errorCode))
    return dialog
  }

  /**
   * Does nothing without a callback. When output exists, its resultCode is written into the
   * result's detail; for example, after onResult(2) the code is 5.
   */
  internal fun reportEvent(event: String, errorDetail: ErrorDetail?) {
    resultCallback?.let {
      val result = LivenessResult.Failure(event, errorDetail)
      val lcEvent = LivenessCheckLCEvent("report", result)
      output?.let { currentOutput ->
        result.detail?.setErrorCode(currentOutput.resultCode)
      }
      it.onLCEvent(lcEvent)
    }
  }
}
