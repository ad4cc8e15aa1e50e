/*
 * Implements SchemeService by building the app's scheme prefix from two string resources and by
 * passing both navigation calls to the shared ExternalLinkManager.
 */
package com.ixbevo.service.scheme

import android.content.Context
import com.renreren.support.service.scheme.SchemeService
import com.beeasy.renreren.R
import com.google.android.play.core.assetpacks.b1

class SchemeServiceImpl: SchemeService {
    override fun getShopeePaySchemePrefix(): String {
        val app: Context = b1.b
            ?: throw UninitializedPropertyAccessException("lateinit property application has not been initialized")
        // Produces "<scheme>://<host>/". It throws UninitializedPropertyAccessException when the
        // context it reads is null.
        return app.getString(R.string.shopeepay_scheme) + "://" +
                app.getString(R.string.shopeepay_scheme_host) + "/"
    }

    override fun navigateCacheExternalLink(context: Context?) {
        ExternalLinkManager.getInstance().handlePendingLink(context)
    }

    override fun navigateUri(context: Context?, uri: String?) {
        ExternalLinkManager.getInstance().handleExtLink(context, uri)
    }
}
