package com.dalveren.luban.module.jsframegraph.business

import android.app.Activity
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import java.lang.ref.WeakReference

/**
 * The JS frame-graph task: it samples the JS thread of the React page shown in [activityRef]
 * (the sampling itself starts on the fps thread once the page's React context is known).
 */
class JsFrameGraphTask(property: TaskProperty) : BaseTask(property) {

    @Volatile
    var activityRef: WeakReference<Activity>? = null
}
