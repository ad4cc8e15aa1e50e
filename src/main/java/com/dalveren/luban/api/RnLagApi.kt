/*
 * Forwards React Native lag hooks to the lag module: tab show and hide, touch events and context
 * initialization. Each call resolves the module again through api() and returns the module's
 * result unchanged. In release builds a missing module means the call lands on NoOpRNLagModuleApi.
 * In debug builds the lookup throws, and since nothing here catches it, the exception reaches
 * whoever invoked the hook.
 */
package com.dalveren.luban.api

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import androidx.annotation.Keep
import androidx.appcompat.f
import com.dalveren.luban.api.rnlag.NoOpRNLagModuleApi
import com.dalveren.luban.api.rnlag.RNLagModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.page.PageTracking

@Keep
class RnLagApi : BaseModuleApi<RNLagModuleApi>() {

    @Keep
    fun onTabShow(
        context: Context?,
        pageTracking: PageTracking
    ) = api().onTabShow(context, pageTracking)

    @Keep
    fun onTabHide(
        context: Context?,
        pageTracking: PageTracking
    ) = api().onTabHide(context, pageTracking)

    @Keep
    internal override fun api(): RNLagModuleApi {
        // Loaded module first, then the registered factory; debug builds fail fast when neither exists
        var found: Any? = null
        try {
            found = SpearLoader.load(RNLagModuleApi::class.java)
        } catch (t: Throwable) {
        }
        if (found == null) {
            if (AppContextHolder.isDebug) {
                found = SpearRegistry.factories[RNLagModuleApi::class.java]?.invoke() as? RNLagModuleApi
                if (found == null) {
                    throw RuntimeException(
                        f.b(
                            RNLagModuleApi::class.java,
                            StringBuilder("get "),
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                        )
                    )
                }
            } else {
                var created: RNLagModuleApi? = null
                try {
                    created = SpearRegistry.factories[RNLagModuleApi::class.java]?.invoke() as? RNLagModuleApi
                } catch (t: Throwable) {
                }
                found = created
            }
        }
        return found as RNLagModuleApi? ?: NoOpRNLagModuleApi()
    }

    @Keep
    fun dispatchTouchEvent(
        activity: Activity,
        event: MotionEvent?
    ) = api().dispatchTouchEvent(activity, event)

    @Keep
    fun onReactContextInitialized() = api().onReactContextInitialized()
}
