package com.dalveren.app.react.modules.app.dynamicfeatures

import com.ixtefen.reactpush.v4.download.PluginDownloader

/**
 * Passes a bundle download's progress and end to the provider: the request's progress listeners
 * get status 2 while downloading, 5 on success and 6 on failure, and the combined session that
 * holds these bundles takes the same bundle status.
 */
internal class BundleDownloadCallback(
    private val provider: DynamicFeaturesProviderV2,
    private val requestKey: String,
    private val sessionId: Int,
    private val bundleNames: List<String>,
) : PluginDownloader.Listener {

    override fun onProgress(progress: Int) {
        DynamicFeaturesProviderV2.notifySplitStatus(provider, requestKey, 2, null, progress)
        DynamicFeaturesProviderV2.updateSessionStatus(
            provider,
            rnSessionId = sessionId,
            bundleNames = bundleNames,
            bundleDownloadStatus = 2,
        )
    }

    override fun onFailure(exception: Exception) {
        DynamicFeaturesProviderV2.notifySplitStatus(provider, requestKey, 6, exception.message, 0)
        DynamicFeaturesProviderV2.updateSessionStatus(
            provider,
            rnSessionId = sessionId,
            bundleNames = bundleNames,
            bundleDownloadStatus = 6,
            bundleDownloadErrorMessage = exception.message ?: "",
        )
    }

    override fun onSuccess() {
        DynamicFeaturesProviderV2.notifySplitStatus(provider, requestKey, 5, null, 100)
        DynamicFeaturesProviderV2.updateSessionStatus(
            provider,
            rnSessionId = sessionId,
            bundleNames = bundleNames,
            bundleDownloadStatus = 5,
        )
    }
}
