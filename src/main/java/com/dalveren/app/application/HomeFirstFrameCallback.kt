/*
 * When a Choreographer frame fires, records the start mark of Home_First_Frame_Runnable and posts
 * a HomeFirstFrameRunnable. That runnable records the matching end mark.
 */
package com.dalveren.app.application

import android.os.Handler
import android.view.Choreographer
import apm.launch.HomepageLaunchInfo
import com.dalveren.alpha.alphastart.aspect.AspectRecorder

class HomeFirstFrameCallback(val application: ShopeeApplication) : Choreographer.FrameCallback {

    override fun doFrame(frameTimeNanos: Long) {
        // Lazily create the shared launch info instance
        if (HomepageLaunchInfo.instance == null) {
            HomepageLaunchInfo.instance = HomepageLaunchInfo()
        }
        AspectRecorder.markStart(
            "Home_First_Frame_Runnable",
            "com/dalveren/app/apm/launch/HomepageLaunchInfo#onFirstFrameRunnableStart"
        )
        // Handler() binds to the calling thread's Looper, the one running this frame callback.
        Handler().post(HomeFirstFrameRunnable())
    }

}
