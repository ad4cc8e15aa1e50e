/*
 * Records a launch result for performance logging instead of reporting it. The result is stored in
 * a shared holder that a later deferred upload reads. The startup is flagged invalid when the
 * local image load time is positive but the remote one is -1.
 */
package com.dalveren.app.application.shopeetask

import com.google.gson.JsonObject
import com.dalveren.app.util.performance.PerfLogManager
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

class PerformanceFlagConsumer(
    private val resultHolder: Ref.ObjectRef<Pair<List<String>, List<Double>>>,
    private val storeJson: JsonObject
) : Consumer<Pair<List<String>, List<Double>>> {

    override fun accept(result: Pair<List<String>, List<Double>>) {
        resultHolder.element = result
        var dataInvalid = false
        try {
            val localTime = storeJson.getAsJsonObject("Launch_Image_Local")?.get("dur")?.asLong
            val remoteTime = storeJson.getAsJsonObject("Launch_Image_Remote")?.get("dur")?.asLong
            // A missing local duration throws on !!, which leaves dataInvalid false; the finally
            // block still records the startup.
            dataInvalid = localTime!! > 0 && remoteTime == -1L
        } catch (e: Exception) {
            // parsing failures leave the flag unset
        } finally {
            PerfLogManager.recordStartup(resultHolder.element, dataInvalid)
        }
    }
}
