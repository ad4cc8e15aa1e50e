/*
 * Passes each log call to every listener in listeners, in the order the listeners were added.
 */
package com.dalveren.utilities.trackingtest

object TrackingTestDispatcher:TrackingLogger{
    val listeners:ArrayList<TrackingLogger> = ArrayList()

    override fun log(level:Int, bridgeName:String, eventName:String, data:Any?) {
        for(listener in listeners){
            listener.log(level,bridgeName,eventName,data)
        }
    }
}
