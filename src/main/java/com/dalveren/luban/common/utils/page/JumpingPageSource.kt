/*
 * Records, per activity hashCode, a real source name that can replace the computed from-page of a
 * later page. resolveFromPage checks fromPages first, where the entry is keyed by the target
 * activity itself. It then checks realSources, where the entry is keyed by the jumping activity
 * and binds to the first target resolved before its timeout. Every method passes through or
 * returns early when the toggle is off, and removeActivity drops both records when an activity is
 * destroyed.
 */
package com.dalveren.luban.common.utils.page

import android.app.Activity
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.toggle.FeatureToggles
import java.util.HashMap

/**
 * Replaces the from-page of a target page with the real source recorded for it or for the jumping page it came from.
 */
internal object JumpingPageSource {
  private const val TAG = "JumpingPageSource"
  /**
   * Read once, when the object is first initialized.
   */
  val enabled = FeatureToggles.jumpingPageSourceEnabled
  // <HC, Entry>
  private val realSources = HashMap<Int, RealSourceEntry>()
  /**
   * Keyed by the target activity's hashCode, and it takes priority over realSources.
   */
  private val fromPages = HashMap<Int, RealSourceEntry>()

  fun removeActivity(act: Activity) {
    if (!enabled) return
    val hashCode = act.hashCode()
    realSources.remove(hashCode)
    fromPages.remove(hashCode)
  }

  @JvmStatic
  fun setRealSource(act: Activity, realFrom: String, link: String) {
    if (!enabled) return

    val hc = act.hashCode()
    // Only set once!
    if (!realSources.containsKey(hc)) {
      val entry = RealSourceEntry(realFrom, link)
      realSources[hc] = entry
      LLog.verbose(TAG, "JumpingPage[${act.componentName}] is set as RealSource[$realFrom].")
    }
  }

  fun setFromPage(act: Activity, realFrom: String, link: String) {
    if (!enabled) return

    val hc = act.hashCode()
    // As with setRealSource, only the first call for an activity is recorded and later calls are
    // ignored.
    if (!fromPages.containsKey(hc)) {
      val entry = RealSourceEntry(realFrom, link)
      fromPages[hc] = entry
      LLog.verbose(TAG, "TargetPage[${act.componentName}]'s from-page is set to RealSource[$realFrom].")
    }
  }

  fun resolveFromPage(fromPage: String, fromActivityHC: Int, targetActivityHC: Int, toPageName: String): String {
    if (!enabled) {
      return fromPage
    }
    fromPages[targetActivityHC]?.let { fromPageEntry ->
      LLog.info(TAG, "Replace fromPageId[$fromPage] to RealSource[${fromPageEntry.realSource}] in Page[$toPageName].")
      return fromPageEntry.realSource
    }
    // With no record for the jumping activity, the computed from-page is kept.
    val realSource = realSources[fromActivityHC] ?: return fromPage
    // A real source binds to the first target page opened before it times out
    if (realSource.boundTargetId < 0) {
      // For example, with bindTime 1000, timeout 500 and a current time of 1600, 600 > 500 means
      // timed out. boundTargetId then stays negative, so every later call repeats this check and
      // warning.
      val timeOut = System.currentTimeMillis() - realSource.bindTime > realSource.timeout
      if (timeOut) {
        LLog.warn(realSource.link, "Try to bind RealSource[${realSource.realSource}] to TargetPage[$toPageName], but Timeout!")
      }
      if (!timeOut) {
        realSource.boundTargetId = targetActivityHC
        LLog.verbose(realSource.link, "RealSource[${realSource.realSource}] is Bind to TargetPage[$toPageName].")
      }
    }
    // Once bound, only that one target gets the real source, and any other target keeps fromPage.
    if (targetActivityHC == realSource.boundTargetId) {
      LLog.info(TAG, "Replace fromPageId[$fromPage] to RealSource[${realSource.realSource}] in Page[$toPageName].")
      return realSource.realSource
    }
    return fromPage
  }
}
