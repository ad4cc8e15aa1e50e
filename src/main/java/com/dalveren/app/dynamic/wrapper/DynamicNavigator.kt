/*
 * Routes navigation requests from the dynamic module by action. "deeplink" opens the URL with the
 * JSON params appended, through an ACTION_VIEW intent. "pop" passes the parsed params to the
 * navigator's pop when the context is an Activity. Any other action goes through AppRedirector
 * with the top activity of the stack. The shared navigator is created lazily on first use, and
 * that creation also registers it with ServiceRouter. Exceptions in any branch are logged, not
 * thrown.
 */
package com.dalveren.app.dynamic.wrapper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.JsonObject
import com.dalveren.app.activity.stack.ActivityStackManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.plugin.PluginManager
import com.dalveren.app.util.redirect.AppRedirector
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.navigator.Navigator
import com.dalveren.navigator.NavigatorImpl
import com.dalveren.navigator.routing.RoutingRegistry
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.dynamic.utils.GsonHolder
import com.ixbevo.dynamic.wrapper.NavigationWrapper

object DynamicNavigator : NavigationWrapper {
    /**
     * Built on first access only. Creation adds PluginManager as an interceptor, turns off async
     * routing and registers a NavigatorProvider, so other modules resolve this same instance.
     */
    private val navigator: Navigator by lazy {
        // init navigator and register routes
        val instance = NavigatorImpl.create(RoutingRegistry.getInstance().getRoutes())
        val navigatorImpl = instance as NavigatorImpl
        navigatorImpl.interceptors.add(PluginManager)
        navigatorImpl.runAsync = false
        ServiceRouter.register(
            ShopeeApplication.getInstance().moduleContext,
            Navigator::class.java,
            NavigatorProvider(instance)
        )
        instance
    }

    override fun navigate(context: Context, action: String, url: String, params: String) {
        try {
            // Read before the action is checked, so a failure here aborts every action, including
            // deeplink and pop, and is only logged.
            val currentActivity = ActivityStackManager.activityStack.last().get()
            if (action == "deeplink") {
                val finalUrl = processUrlWithParams(url, params)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(finalUrl)
                context.startActivity(intent)
            } else if (action == "pop") {
                // 处理pop操作
                val jsonParams = try {
                    GsonHolder.fromJson(params, JsonObject::class.java)
                } catch (e: Throwable) {
                    null
                }
                // With a non-Activity context, pop does nothing.
                val activity = context as? Activity
                activity?.let { act ->
                    navigator.pop(act, jsonParams)
                }
            } else {
                val redirector = AppRedirector(com.dalveren.app.util.Navigator(currentActivity), navigator)
                // 通过路由跳转的正常使用redirector
                redirector.redirect(addTransparentAnimParam(url), params)
            }
        } catch (e: Exception) {
            SdkUtil.logErrorServiceWithThrowable(
                "SppDynamicNavigator",
                "[Navigator] exception",
                e
            )
        }
    }

    fun addTransparentAnimParam(url: String): String {
        val switch = ShopeeApplication.getInstance().appComponent!!.miscUtil().getBoolean(
            "spp_homepage_dynamic_android", "add_rc_anim_transparent", true
        )
        if (switch) {
            try {
                val parsedUri = Uri.parse(url)

                val rc = parsedUri.getQueryParameter("__rc__")
                val isAnimExist = parsedUri.getQueryParameter("__anim__")

                if (rc != null && isAnimExist.isNullOrEmpty()) {
                    // Filters the raw encoded pairs, so the other parameters keep their original
                    // encoding.
                    val keptQuery = parsedUri.encodedQuery.orEmpty().split("&")
                        .filter { it.substringBefore("=") != "__anim__" }
                        .joinToString("&")
                    val resultUrl = parsedUri.buildUpon().encodedQuery(keptQuery)
                        .appendQueryParameter("__anim__", "3").build()
                    return resultUrl.toString()
                }
            } catch (e: Exception) {
                SdkUtil.logErrorServiceWithThrowable("SppDynamicNavigator", "[processAppRL]", e)
            }
        }
        return url
    }

    fun processUrlWithParams(url: String, params: String): String {
        try {
            val builder = Uri.parse(url).buildUpon()

            val jsonObject = GsonHolder.fromJson(params, JsonObject::class.java)

            for (key in jsonObject.keySet()) {
                builder.appendQueryParameter(key, jsonObject.get(key).asString)
            }

            val result = builder.build().toString()
            SdkUtil.logInfoService(
                "SppDynamicHomeWrapper",
                "[processUrlWithParam] from url: $url, params: $params to result: $result"
            )
            return result
        } catch (e: Exception) {
            SdkUtil.logErrorServiceWithThrowable(
                "SppDynamicHomeWrapper",
                "[processUrlWithParam] error",
                e
            )
        }
        return url
    }
}
