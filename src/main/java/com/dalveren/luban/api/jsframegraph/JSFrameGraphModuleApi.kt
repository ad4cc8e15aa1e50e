package com.dalveren.luban.api.jsframegraph

import com.dalveren.luban.common.model.common.CommonInfo
import com.facebook.react.bridge.ReactContext

/** Samples the JS thread's stacks (a frame graph) of a React Native page. */
interface JSFrameGraphModuleApi {
    /**
     * Dumps the frame graph that [thread] ran from [beginTime] to [endTime], under the event
     * [eventId]. Gives the number of samples written and the file that holds them, or null when
     * nothing was dumped.
     */
    fun dump(
        reactContext: ReactContext,
        thread: Thread,
        type: JSFrameGraphType,
        eventId: String,
        beginTime: Long,
        endTime: Long,
        goForwardTime: Long,
        info: CommonInfo
    ): Pair<Long, String?>?

    /** Stops sampling [thread]. */
    fun suspendJSFrameGraph(thread: Thread)
}
