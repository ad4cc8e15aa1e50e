/*
 * Implements DurationTracker by routing each callback to a handler. Page and section lifecycle
 * calls go straight to DurationManager on the caller's thread. Bundle extras and page tokens are
 * queued on the data-service executor. Events become UserBehaviorEvent objects for EventLogger,
 * and RCMD fetch configs are turned into a JSONArray by RCMDHandler.
 */
package com.dalveren.ubt

import android.os.Bundle
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.app.network.diagnosis.DiagnosisTask
import com.dalveren.shopeetracker.duration.DurationManager
import com.dalveren.shopeetracker.duration.model.PageEndModel
import com.dalveren.shopeetracker.duration.model.PageStartModel
import com.dalveren.shopeetracker.duration.model.PageUpdateModel
import com.dalveren.shopeetracker.duration.model.SectionHiddenModel
import com.dalveren.shopeetracker.duration.model.SectionShowModel
import com.dalveren.shopeetracker.eventhandler.EventLogger
import com.dalveren.shopeetracker.interfaces.TaskWrapper
import com.dalveren.shopeetracker.interfaces.TokenTask
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.model.EventDataSource
import com.dalveren.shopeetracker.rcmd.RCMDFetchConfig
import com.dalveren.shopeetracker.rcmd.RCMDHandler
import com.dalveren.ubt.model.UserBehaviorEvent
import org.json.JSONArray
import org.json.JSONException

class UbtTrackerImpl : DurationTracker {

    override fun onExtras(bundle: Bundle) {
        // The diagnosis task is wrapped and handed to the data-service executor, so this method
        // returns before the task runs.
        ExecutorProxy.execute(
            ExecutorsManager.getDataService(),
            TaskWrapper.wrap(DiagnosisTask(bundle, 3))
        )
    }

    override fun trackEvent(source: EventDataSource) {
        // A new event is built on every call and filled from the source before it is logged, so no
        // fields carry over from earlier events.
        UserBehaviorEvent().also {
            it.applySource(source)
            EventLogger.logUserBehaviorBuilder(it)
        }
    }

    override fun onPageStart(model: PageStartModel) {
        DurationManager.trackPageStart(model)
    }

    override fun onPageId(token: String) {
        // The token task runs asynchronously, so its work may finish after page callbacks that
        // reach DurationManager directly later on.
        ExecutorProxy.execute(ExecutorsManager.getDataService(), TokenTask(token, 1))
    }

    override fun onPageUpdate(model: PageUpdateModel) {
        DurationManager.trackPageUpdate(model)
    }

    override fun onPageEnd(model: PageEndModel) {
        DurationManager.trackPageEnd(model)
    }

    override fun onSectionShow(model: SectionShowModel) {
        DurationManager.trackSectionShow(model)
    }

    override fun onSectionHidden(model: SectionHiddenModel) {
        DurationManager.trackSectionHidden(model)
    }

    /**
     * Any JSONException from RCMDHandler propagates unchanged, and the annotation declares it for
     * Java callers.
     */
    @Throws(JSONException::class)
    override fun buildRcmdJson(configs: List<RCMDFetchConfig>): JSONArray {
        return RCMDHandler.fetchData(configs)
    }
}
