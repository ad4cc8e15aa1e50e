package com.dalveren.addon.datapoint.proto

/**
 * A page's request for a data point that is answered through a callback as the data comes in.
 */
interface DataPointCallbackRequest {
    /** A source of one data point: started with the request's callback, stopped and destroyed with the page. */
    interface Listener {
        fun start(dataPointCallback: Callback2)

        fun onStop()

        fun onDestroy()
    }

    /** Receives each value the source reports. */
    fun interface Callback2 {
        fun onResult(data: Any)
    }
}
