/*
 * Hosts a liveness check as a self-contained view. It inflates its layout, sets up a CameraView,
 * and drives its own LifecycleRegistry from window attach and visibility, so the camera and the
 * LiveData observers follow the view rather than an Activity. The check logic sits in a lazily
 * built LivenessCheckCore. The view observes the core's LiveData and turns it into text, colours,
 * progress, dialogs and loading, and it forwards calls back to the core. Callers set the Activity,
 * the result callback and the settings through the interface setters, then call show to fetch
 * control info.
 */
package com.dalveren.dalnezo.livenesscheck.ui.fragment

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.d
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.beeasy.renreren.R
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Audio
import com.dalveren.dalnezo.common.util.ResourceUtil
import com.dalveren.dalnezo.livenesscheck.bean.LivenessCtrlInfo
import com.dalveren.dalnezo.livenesscheck.databinding.LivenessCheckAltBinding
import com.dalveren.dalnezo.livenesscheck.tracking.LivenessTracking
import com.dalveren.dalnezo.livenesscheck.ui.widget.CircleProgressBar
import com.dalveren.dalnezo.livenesscheck.ui.widget.MaskView
import com.dalveren.ui.component.loading.PDefaultLoaderBox
import com.ixbevo.basesdk.api.livenesscheck.APALivenessCheckSkipConfig
import com.ixbevo.basesdk.api.livenesscheck.ILivenessCheckResultCallback
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckView as ILivenessCheckView
import java.lang.ref.WeakReference

class LivenessCheckView(context: Context) : ConstraintLayout(context, null, 0, 0),
  ILivenessCheckView,
  LifecycleOwner,
  APALivenessCheckSkipConfig {
  /**
   * First touched in init when the observers are registered, so the core exists from construction
   * on.
   */
  private val livenessCheckCore by lazy(LivenessCheckCoreFactory(context))

  /**
   * Moved only by the attach, detach and visibility callbacks below; LiveData observers owned by
   * this view get values only while it is at least STARTED.
   */
  private val lifecycleRegistry = LifecycleRegistry(this@LivenessCheckView)

  lateinit var binding: LivenessCheckAltBinding

  private var customTracking: Boolean = false

  override fun setCustomTracking(enabled: Boolean) {
    customTracking = enabled
    // ReportResultCallback reads skipTracking to leave out its events, and customTracking also
    // suppresses the fail-popup tracking in showCtrlDialog.
    livenessCheckCore.skipTracking = enabled
  }

  private var alcInitialConfig: String? = null

  override fun setAlcInitialConfig(config: String?) {
    // Kept until startCheck, which receives it unchanged; null is allowed.
    alcInitialConfig = config
  }

  private var skipEnabled: Boolean = false

  override fun setShouldSkipLivenessCheck(enable: Boolean) {
    skipEnabled = enable
  }

  private var skipLabel: String? = null

  override fun setSkipButtonName(skipButtonName: String?) {
    skipLabel = skipButtonName
  }

  /**
   * Only returns what the setter stored; nothing in this view acts on the skip flag or the skip
   * label.
   */
  override fun shouldSkipLivenessCheck(): Boolean {
    return skipEnabled
  }

  override fun skipButtonName(): String? {
    return skipLabel
  }

  /**
   * Weak, so the view does not keep the Activity alive; it is null before setCurrentActivity and
   * after the Activity is collected.
   */
  private var activityRef: WeakReference<Activity>? = null

  override val lifecycle: Lifecycle
    get() = lifecycleRegistry

  private val activity: Activity?
    get() = activityRef?.get()

  init {
    LayoutInflater.from(this.context).inflate(R.layout.spp_fragment_liveness_check_view, this, true)
    // Any absent view makes construction throw, and the message names the missing resource.
    fun missingView(id: Int) =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    binding = LivenessCheckAltBinding(
        this,
        findViewById<View>(R.id.background) ?: throw missingView(R.id.background),
        findViewById<CameraView>(R.id.camera_view) ?: throw missingView(R.id.camera_view),
        findViewById<PDefaultLoaderBox>(R.id.loading) ?: throw missingView(R.id.loading),
        findViewById<MaskView>(R.id.mask) ?: throw missingView(R.id.mask),
        findViewById<CircleProgressBar>(R.id.progress_bar) ?: throw missingView(R.id.progress_bar),
        findViewById<TextView>(R.id.tv_state) ?: throw missingView(R.id.tv_state),
        findViewById<TextView>(R.id.tv_state_detail) ?: throw missingView(R.id.tv_state_detail)
    )
    d.f(binding.titleView, "roboto_medium.ttf")
    d.f(binding.contentView, "roboto_regular.ttf")
    setupCamera()
    livenessCheckCore.backgroundColor.observe(this) { color ->
      binding.background.setBackgroundColor(color)
    }
    livenessCheckCore.checkState.observe(this, ::onStateChanged)
    // Every resultCode emission, whatever its value, stops the check through onCameraStarted.
    livenessCheckCore.resultCode.observe(this) {
      onCameraStarted()
    }
    livenessCheckCore.progress.observe(this, binding.progressBar::setProgressWithAnimation)
    // true once the camera is ready: the check starts.
    livenessCheckCore.skipPopup.observe(this, ::onCheckPassed)
    livenessCheckCore.errorMessage.observe(this, ::showErrorDialog)
    livenessCheckCore.ctrlInfo.observe(this, ::showCtrlDialog)
    livenessCheckCore.finished.observe(this) {
      //  完成不用处理
    }
    livenessCheckCore.loading.observe(this, ::showLoadingView)
  }

  internal fun onCheckPassed(passed: Boolean) {
    if (passed) {
      // The camera settings are reapplied before the core starts the check; the Activity passed
      // may be null.
      setupCamera()
      livenessCheckCore.startCheck(binding.cameraView, activity, alcInitialConfig)
    }
  }

  internal fun onCameraStarted() {
    livenessCheckCore.stopCheck(binding.cameraView, activity)
  }

  internal fun onStateChanged(state: Int) {
    binding.titleView.setText(livenessCheckCore.getStateTitle(state))
    binding.contentView.setText(livenessCheckCore.getStateStringRes(state))
    // States in the core's stateCodes get the EE2C4A title colour, and all others get the DE000000
    // one.
    if (livenessCheckCore.stateCodes.contains(state)) {
      binding.titleView.setTextColor(ResourceUtil.getColor(R.color.sspk_base_color_EE2C4A))
    } else {
      binding.titleView.setTextColor(ResourceUtil.getColor(R.color.sspk_base_color_DE000000))
    }
    // State 11 additionally stops the check on the camera view.
    if (state == 11) {
      livenessCheckCore.stopCheck(binding.cameraView, activity)
    }
  }

  internal fun showErrorDialog(errorMessage: String) {
    // The message itself is unused; the core builds the dialog from the weak Activity, and a null
    // dialog is skipped.
    livenessCheckCore.createSystemErrorDialog(activity, this)?.show()
  }

  private fun showCtrlDialog(ctrlInfo: LivenessCtrlInfo) {
    // Returns with no dialog once the Activity is gone; fail-popup tracking runs only after a
    // dialog was shown and only when customTracking is off.
    livenessCheckCore.createCtrlDialog(activity ?: return, ctrlInfo, this)?.apply {
      show()
      if (!customTracking) {
        LivenessTracking.trackFailPopup()
      }
    }
  }

  private fun showLoadingView(loading: Boolean) {
    if (loading) {
      binding.loadingBox.show()
    } else {
      binding.loadingBox.hide()
    }
  }

  private fun showSkipPopupIfNeeded() {

  }

  private fun setupCamera() {
    binding.cameraView.audio = Audio.OFF
    binding.cameraView.setPreviewStreamSize(AscendingPreviewSizeFilter)
    // Binds the camera to this view's own registry rather than to an Activity.
    binding.cameraView.setLifecycleOwner(this)
  }

  override fun setResultCallback(resultCallback: ILivenessCheckResultCallback) {
    livenessCheckCore.resultCallback = resultCallback
  }

  override fun setCurrentActivity(activity: Activity?) {
    // Passing null clears the reference.
    activityRef = activity?.let {
      WeakReference(it)
    }
  }

  override fun getViewGroup(): ViewGroup {
    return this
  }

  override fun show() {
    setupCamera()
    // The check itself starts later, when skipPopup emits true.
    livenessCheckCore.fetchCtrlInfo()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Stops at CREATED; STARTED and RESUMED come only from the window becoming visible.
    lifecycleRegistry.currentState = Lifecycle.State.CREATED
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // CREATED closes the camera but keeps the observers registered in init for a later attach.
    lifecycleRegistry.currentState = Lifecycle.State.CREATED
  }

  override fun onWindowVisibilityChanged(visibility: Int) {
    super.onWindowVisibilityChanged(visibility)
    when (visibility) {
      View.GONE, View.INVISIBLE -> {
        // Pause and stop are sent only from STARTED or above, so hiding an already stopped view
        // sends nothing.
        if (lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.STARTED)) {
          lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
          lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
      }
      View.VISIBLE -> {
        // Becoming visible always sends start and resume, which lets the observers deliver and the
        // camera run.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
      }
    }
  }

  companion object {
    const val DEFAULT_FLAG = 0
  }
}
