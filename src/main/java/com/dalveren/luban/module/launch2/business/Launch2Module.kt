package com.dalveren.luban.module.launch2.business

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import com.dalveren.luban.api.launch2.Launch2ModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.lifecircle.ActivityLifecycleCompat
import com.dalveren.luban.common.reporter.ReportSampler
import com.dalveren.luban.module.Module
import com.dalveren.luban.module.launch2.data.ActivityCallerLifecycleCallback
import com.dalveren.luban.module.launch2.data.Launch2Info
import com.dalveren.luban.module.launch2.data.LaunchInfo
import com.dalveren.luban.module.launch2.data.Launch2Report
import com.dalveren.luban.module.manager.ModuleManager
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.MonitorTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.report.reporter_http.HttpReporter
import com.dalveren.luban.threads.AppCoroutineScopes
import com.dalveren.luban.threads.IoDispatchers
import com.dalveren.luban.toggle.FeatureToggles
import kotlinx.coroutines.launch

/**
 * The launch monitor that Launch2ModuleFetcher names. It notes the launch's times in LaunchInfo (the
 * class load, attach and create of the application; the first input and the first fully drawn page
 * among its extras) and the callers of its first activities; its "LAUNCH2" task runs in the sessions sampled at the
 * served launch rate (percent). [reportNow] sends the launch once, with the app's extra info.
 */
class Launch2Module : Launch2ModuleApi, Module {

    override fun install() {
        LLog.log(TAG, "Launch2Module install")
    }

    /** The config in force when the session's sampling was drawn, and the draw. */
    private var drawnFor: CcmsApmConfig.Launch2Monitor? = null
    private var sampled = false

    override fun taskFactory(): TaskProvider = object : TaskProvider {
        override val property = CcmsApmConfig.launch2Monitor.let { config ->
            if (drawnFor !== config) {
                drawnFor = config
                sampled = ReportSampler.policy.isSampledPercent(config.sampleRate)
            }
            TaskProperty("LAUNCH2", 1, config, FeatureToggles.toggle && sampled)
        }

        override fun createTask(): MonitorTask = object : BaseTask(property) {}
    }

    override fun setLaunch2ExtraInfo1(extra: Map<String, Any>) = LaunchInfo.setExtraInfo1(extra)

    override fun setLaunch2ExtraInfo2(extra: Map<String, Any>) = LaunchInfo.setExtraInfo2(extra)

    override fun setLaunch2Page(page: String) {
        LaunchInfo.extras[PAGE] = page
    }

    override fun reportNow(page: String?, event: Int) {
        if (ModuleManager.getTask("LAUNCH2") == null || LaunchInfo.sent) return
        LaunchInfo.sent = true
        val info = Launch2Info().also { LaunchInfo.attachExtraInfo(it) }
        val report = Launch2Report(LaunchInfo.ensureLaunchId(), page ?: LaunchInfo.extras[PAGE] as? String ?: "", event,
            LaunchInfo.launchStartMs, LaunchInfo.attachTimeMs, LaunchInfo.createTimeMs, LaunchInfo.initTimeMs,
            LinkedHashMap(LaunchInfo.extras), LaunchInfo.activityCallerInfos.values.toList(), LaunchInfo.appProcessInfo, info)
        AppCoroutineScopes.appScope.launch(IoDispatchers.io) { HttpReporter.send(report) }
    }

    override fun onAppAttachStart(context: Context, appAttachTime: Long, classLoadedTime: Long) {
        LaunchInfo.launchStartMs = classLoadedTime
        LaunchInfo.attachTimeMs = appAttachTime
    }

    override fun onAppAttachEnd(context: Context) {}

    override fun onAppOnCreateStart(app: Application) {
        LaunchInfo.createTimeMs = SystemClock.uptimeMillis()
        ActivityLifecycleCompat.register(ActivityCallerLifecycleCallback())
    }

    override fun onAppOnCreateEnd(app: Application) {
        LaunchInfo.initTimeMs = SystemClock.uptimeMillis()
    }

    private fun firstInput() {
        LaunchInfo.extras.putIfAbsent(FIRST_INPUT, SystemClock.uptimeMillis())
    }

    override fun dispatchKeyEvent(activity: Activity, event: KeyEvent) = firstInput()

    override fun dispatchTouchEvent(activity: Activity, event: MotionEvent) = firstInput()

    override fun onTouchEvent(activity: Activity, event: MotionEvent) = firstInput()

    override fun onKeyDown(activity: Activity, keyCode: Int, event: KeyEvent) = firstInput()

    override fun onActivityReportFullyDrawn(activity: Activity) {
        LaunchInfo.extras.putIfAbsent(FULLY_DRAWN, SystemClock.uptimeMillis())
    }

    override fun onActivityEnterAnimationComplete(activity: Activity) = onActivityReportFullyDrawn(activity)

    private companion object {
        const val TAG = "LAUNCH2_Module"
        const val PAGE = "page"
        const val FIRST_INPUT = "first_input"
        const val FULLY_DRAWN = "fully_drawn"
    }
}
