package com.dalveren.app.react.modules.app.dynamicfeatures

import com.dalveren.core.df.googleimpl.GoogleSplitFactory
import com.dalveren.core.dynamicdelivery.SplitInstallManager

/** Makes the split install manager of a provider from the global split factory. */
class DynamicDeliveryProviderFactory(private val owner: DynamicFeaturesProviderV2) {

    val provider: SplitInstallManager
        get() {
            val factory = com.chinanetcenter.wcs.android.entity.c.d ?: GoogleSplitFactory()
            return factory.create(owner.context.applicationContext ?: owner.context)
        }
}
