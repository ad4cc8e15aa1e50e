/*
 * Mirrors activity lifecycle events into the activity stack and page ids held by PageUtils. On
 * create, an entry holding a weak reference is appended and then named. On destroy, the entry is
 * removed and the activity's JumpingPageSource records are cleared. On start and stop, the page
 * ids are recomputed. Each block locks on the PageUtils object, which is the same monitor its
 * @Synchronized members use.
 */
package com.dalveren.luban.common.utils.page

import android.app.Activity
import android.os.Bundle
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.common.model.AppStateType
import com.dalveren.luban.common.observer.TypeEventHub
import java.lang.ref.WeakReference

internal class PageLifecycleCallback : ActivityLifecycleListener {
  override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    synchronized(PageUtils) {
      PageUtils.activityStack.add(
        PageUtils.ActivityLifeCycleData(
          WeakReference(activity)
        )
      )
      TypeEventHub.onTypeEvent(AppStateType.ACTIVITY_INFO)
      // Must follow the add, since updateActivityName finds the entry through findLifeCycleData.
      PageUtils.updateActivityName(activity)
    }
  }

  override fun onActivityDestroyed(activity: Activity) {
    synchronized(PageUtils) {
      val currentActiviytData = PageUtils.findLifeCycleData(activity)
      if (currentActiviytData != null) {
        PageUtils.activityStack.remove(currentActiviytData)
        TypeEventHub.onTypeEvent(AppStateType.ACTIVITY_INFO)
      }
      // Runs even when the activity has no stack entry.
      JumpingPageSource.removeActivity(activity)
    }
  }

  override fun onActivityPaused(activity: Activity) {
  }

  override fun onActivityResumed(activity: Activity) {
    val lifeCycleData = PageUtils.findLifeCycleData(activity)
    if (lifeCycleData != null && LLog.isDebug) {
      LLog.debug(
          "MonkeyTest",
          "current page id is " + lifeCycleData.name
      )
    }
  }

  override fun onActivityStarted(activity: Activity) {
    synchronized(PageUtils) {
      // The started activity is already on top, so the from-page comes from the entry below it.
      PageUtils.updatePageIds(false)
    }
  }

  override fun onActivityStopped(activity: Activity) {
    synchronized(PageUtils) {
      val currentActiviytData = PageUtils.findLifeCycleData(activity)
      // Only recomputes when the stopped activity is the top entry.
      if (PageUtils.getTopLifeCycleData() == currentActiviytData) {
        PageUtils.updatePageIds(true)
      }
    }
  }

  override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    super.onActivitySaveInstanceState(activity, bundle)
  }
}
