/*
 * Hands this activity's resources to a ResourcesUpdater from ServiceRouter, if one is registered,
 * before the base onCreate runs.
 */
package com.renreren.support.ui

import android.os.Bundle
import com.renreren.common.ui.BaseActivity
import com.ixbevo.merge_common.services.ResourcesUpdater
import com.dalveren.core.servicerouter.ServiceRouter

public abstract class BaseLocalizedActivity : BaseActivity() {
    override fun onCreate(bundle: Bundle?) {
        val resources = getResources()
        ServiceRouter.instance.get(ResourcesUpdater::class.java)?.updateResources(resources)
        super.onCreate(bundle)
    }
}
