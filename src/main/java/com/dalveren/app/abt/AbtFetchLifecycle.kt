/*
 * Starts an A/B test config load the first time an activity is created, unless the periodical
 * auto-fetch toggle is on. On the first resume of an activity that is neither a proxy nor a React
 * activity, it posts a frame callback once. Two flags stop either action from repeating for this
 * listener's lifetime. Failures on the load path are swallowed.
 */
package com.dalveren.app.abt

import android.app.Activity
import android.app.Application
import android.view.Choreographer
import com.dalveren.abt.AbtManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.ReactBaseActivity
import com.dalveren.app.ui.proxy.ProxyActivity
import com.dalveren.app.util.featuretoggle.FeatureToggle2
import com.ixbevo.merge_common.services.ActivityTracker

class AbtFetchLifecycle : ActivityTracker.NoOpActivityLifecycleListener() {
    /**
     * Set once the load path has run, even if the load failed, so later activities skip it.
     */
    private var fetched = false
    private var pendingResume = true

    override fun onActivityPreCreated(application: Application, activity: Activity) {
        try {
            // A missing component throws here into the outer catch, and the method then returns.
            ShopeeApplication.getInstance().appComponent!!.appUtil()
            var autoFetch = false
            try {
                // A failed toggle lookup counts as disabled, which allows the manual load.
                autoFetch = FeatureToggle2.isEnabledOrDefault("abt_auto_periodical_fetch", false)
            } catch (e: Exception) {
            }
            if (!autoFetch && !fetched) {
                val abTestManager = ShopeeApplication.getInstance().appComponent!!.appUtil()
                try {
                    val abtClient = abTestManager.abtClient
                    if (abtClient != null) {
                        // create the manager lazily on first use
                        if (abtClient.manager == null) {
                            // The manager is stored on the client so that later users share it.
                            abtClient.manager = AbtManager(abtClient)
                        }
                        val manager = abtClient.manager!!
                        try {
                            manager.client.loader().load()
                        } catch (e: Exception) {
                            e.message
                        }
                    }
                } catch (e: Exception) {
                }
                fetched = true
            }
        } catch (e: Exception) {
            return
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (!pendingResume) return
        // Proxy and React activities don't use up the one-time callback; the next other activity
        // to resume does.
        if (activity is ProxyActivity || activity is ReactBaseActivity) return
        Choreographer.getInstance().postFrameCallback(AbtFrameCallback.INSTANCE)
        pendingResume = false
    }
}
