/*
 * When invoked with a download result, it ignores both arguments and only calls
 * DownloadHelper.removeDownloading for its flowId.
 */
package com.ixbevo.dynamo.template.download

internal class FlowCleanupAction(private val flowId : String) : (Int , String) -> Unit {

    override fun invoke(resultCode: Int , resultParam : String) {
        DownloadHelper.removeDownloading(flowId)
    }
}
