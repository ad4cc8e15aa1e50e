package com.dalveren.luban.module.pageloading.business

import android.view.View
import com.dalveren.luban.api.pageloading.PageLoadingModuleApi
import com.dalveren.luban.api.ui.UIModuleApi
import com.dalveren.luban.common.utils.context.AppContextHolder

/**
 * The page-loading monitor module (registered by name with SpearRegistry as the
 * PageLoadingModuleApi); its work runs in PageLoadingTask.
 */
object PageLoadingModule : PageLoadingModuleApi {
    const val NAME = "PAGE_LOADING"

    /** Shows the cached page-loading data in the debug window (its button's click). */
    @JvmStatic
    fun handleClick(api: UIModuleApi, view: View?) {
        val cache = api.getCache(NAME)
        AppContextHolder.appContext?.let { api.showApmDetails(it, cache) }
    }
}
