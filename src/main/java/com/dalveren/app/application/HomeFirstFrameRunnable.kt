/*
 * Records the end mark of Home_First_Frame_Runnable, which pairs with the start mark set in
 * HomeFirstFrameCallback. On the main thread it wraps this in a TraceLogger begin/end span.
 */
package com.dalveren.app.application

import android.os.Looper
import apm.launch.HomepageLaunchInfo
import com.dalveren.alpha.alphastart.aspect.AspectRecorder
import com.dalveren.monitor.trace.TraceLogger

class HomeFirstFrameRunnable() : Runnable {
    override fun run() {
        // Tracing only happens when running on the main thread
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (isMainThread) {
            TraceLogger.begin("run", "com/dalveren/app/application/ShopeeApplication\$2", "runnable")
        }
        // Creates the shared instance if absent, as the callback does.
        if (HomepageLaunchInfo.instance == null) {
            HomepageLaunchInfo.instance = HomepageLaunchInfo()
        }
        AspectRecorder.markEnd(
            "Home_First_Frame_Runnable",
            "com/dalveren/app/apm/launch/HomepageLaunchInfo#onFirstFrameRunnableEnd"
        )
        if (isMainThread) {
            TraceLogger.end("run", "com/dalveren/app/application/ShopeeApplication\$2", "runnable")
        }
    }
}
