/*
 * Opens a fixed URL whenever the view is clicked, looking up the navigation service at click time
 * rather than at construction.
 */
package com.dalveren.app.ui.auth2.antireject

import android.view.View
import com.dalveren.core.servicerouter.ServiceRouter
import com.ixbevo.merge_common.services.NavigationService

class ActionClickListener(private val activity: AntiRejectActivity, private val url: String) : View.OnClickListener {

    override fun onClick(v: View?) {
        val navigationService = ServiceRouter.getService(NavigationService::class.java)
        // If no navigation service is registered, the click does nothing.
        navigationService?.openUrl(activity, url)
    }
}
