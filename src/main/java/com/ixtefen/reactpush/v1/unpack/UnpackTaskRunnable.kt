/*
 * Runs one deferred action on `target`, picked by the integer `type`, and casts `target` to the
 * class that branch expects, so pairing a type with an object of the wrong class makes the cast
 * throw ClassCastException. Some branches swallow, log or report their errors, while others let
 * exceptions leave `run`.
 */
package com.ixtefen.reactpush.v1.unpack

import android.content.Intent
import android.nfc.NfcAdapter
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.reactpush.util.FileUtils
import com.dalveren.app.data.viewmodel.WebPageModel
import com.dalveren.app.ui.webview.BridgeWebView
import com.dalveren.app.ui.webview.WebViewActivity
import com.dalveren.app.moneyvoice.backup.BackupVoicePlayer
import com.dalveren.app.util.datapoint.base.common.DeviceInfoSyncTask
import com.dalveren.friends.phonecontact.service.GetContactService
import com.dalveren.react.modules.galleryview.GalleryView
import com.dalveren.shopeetracker.config.ConfigManager
import java.io.File

/**
 *
 * Runs one of several tasks on [target]
 *
 * [type] determines which task to run
 */
class UnpackTaskRunnable(val target: Any, val type: Int) : Runnable {
  override fun run() {
    when (type) {
      TYPE_DELETE_FILE -> {
        val file = target as File
        try {
          // If deleting the file fails, the exception is ignored and nothing is retried.
          FileUtils.delete(file)
        } catch (e: Exception) {
        }
      }
      TYPE_PLAY_NEXT_TRACK -> {
        val backupVoicePlayer = target as BackupVoicePlayer
        // The index moves forward before `playNext`, so `playNext` sees the new track position.
        backupVoicePlayer.currentIndex++
        backupVoicePlayer.playNext()
      }
      TYPE_UPDATE_WEB_PAGE_INFO -> {
        val activity = target as WebViewActivity
        // An activity that is finishing returns at once and does not dismiss loading.
        if (activity.isFinishing) return
        activity.dismissLoading()
        try {
          val webView = activity.pageView
          // Only a BridgeWebView gets the page model, built from the activity's current
          // `pageInfo`.
          if (webView != null && webView is BridgeWebView) {
            webView.updatePageModel(WebPageModel(activity.pageInfo))
          }

          if (activity.nfcTag != null) {
            // A pending NFC tag is passed on in a new Intent under EXTRA_TAG through
            // `resultLauncher`.
            val intent = Intent()
            intent.putExtra(NfcAdapter.EXTRA_TAG, activity.nfcTag)
            activity.resultLauncher.send(intent)
          }
        } catch (e: Throwable) {
          // Loading is already dismissed by this point, so a failure here only reaches
          // `reportError`.
          activity.reportError(e)
        }
      }
      TYPE_LOAD_DEVICE_INFO -> {
        val task = target as DeviceInfoSyncTask
        try {
          task.loadDeviceInfo()
          // Reporting runs only if `loadDeviceInfo` did not throw, and either failure is just
          // logged.
          task.reportToTracker()
        } catch (e: Throwable) {
          AppLogger.logException(e)
        }
      }
      TYPE_GET_CONTACTS -> {
        val contactService = target as GetContactService
        // There is no try here, so exceptions from `onExecute` leave `run`.
        contactService.onExecute()
      }
      TYPE_DISMISS_PROGRESS -> {
        val galleryView = target as GalleryView
        // A null `progressDialog` means nothing is dismissed.
        galleryView.progressDialog?.dismiss()
      }
      TYPE_REQUEST_TRACKER_CONFIG -> {
        (target as ConfigManager).asyncRequestTrackerConfig()
      }
    }
  }

  /** Any other type runs nothing. */
  companion object {
    private const val TYPE_DELETE_FILE = 0
    private const val TYPE_PLAY_NEXT_TRACK = 3
    private const val TYPE_UPDATE_WEB_PAGE_INFO = 4
    private const val TYPE_LOAD_DEVICE_INFO = 5
    private const val TYPE_GET_CONTACTS = 6
    private const val TYPE_DISMISS_PROGRESS = 7
    private const val TYPE_REQUEST_TRACKER_CONFIG = 8
  }
}
