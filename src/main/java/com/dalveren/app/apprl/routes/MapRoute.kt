/*
 * Turns a ShowMapMessage parsed from the route data into an Intent for BBMapLocationActivity. A
 * leading "@" is stripped from the shop name, and buildMapIntent decides which extras to set. Any
 * exception, including a null parse result, is logged and the route returns null.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.beeasy.renreren.R
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.app.ui.maps.BBMapLocationActivity
import com.dalveren.app.web.protocol.ShowMapMessage
import com.dalveren.navigator.JsonSerializer
import com.dalveren.navigator.routing.BaseRoute
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.PathRouteMatcher
import com.dalveren.navigator.routing.path.RouteMatcher

class MapRoute : BaseRoute() {
    override fun createIntent(activity: Activity?, route: Route?, data: JsonObject?, isInternal: Boolean): Intent? {
        return try {
            // If mapping returns null, the !! throws. The catch below then turns that into a null
            // return.
            val param = JsonSerializer.ResultMapper.map(
                data, ShowMapMessage::class.java
            )!!
            var shopname = param.shopname
            // Only one leading character is removed. For example, "@shop" becomes "shop" and
            // "@@shop" becomes "@shop".
            if (shopname != null && shopname.startsWith("@")) {
                shopname = shopname.substring(1)
            }
            // param.title is passed as marker_id, and the stripped shop name is passed as
            // shopname_id.
            buildMapIntent(
                activity,
                param.latitude.toFloat(),
                param.longitude.toFloat(),
                param.title,
                shopname,
                param.pageTitle
            )
        } catch (e: Exception) {
            AppLogger.error(e)
            null
        }
    }

    override fun getTargetClass(): Class<*>? {
        return null
    }

    override fun getPath(): RouteMatcher {
        return PathRouteMatcher("MAP")
    }

    /**
     * Exactly -1.0 acts as "no coordinate": the matching extra is left out. For example, lat -1.0
     * adds no latitude extra, while lat -1.5 or 0.0 adds one. The two coordinates are checked
     * independently.
     */
    fun buildMapIntent(
        activity: Activity?,
        lat: Float,
        longtitude: Float,
        marker_id: String?,
        shopname_id: String?,
        page_title: String?
    ): Intent {
        val intent = Intent(activity, BBMapLocationActivity::class.java)
        if (lat.compareTo(-1.0f) != 0) {
            intent.putExtra("BUNDLE_LATITUDE_KEY", lat)
        }
        if (longtitude.compareTo(-1.0f) != 0) {
            intent.putExtra("BUNDLE_LONGITUDE_KEY", longtitude)
        }
        // A null page_title falls back to the value obtained from R.string.sp_shop_location.
        intent.putExtra(
            "BUNDLE_TITLE_KEY",
            page_title ?: androidx.appcompat.g.S(R.string.sp_shop_location)
        )
        intent.putExtra("BUNDLE_SEND_ACTION_KEY", true)
        intent.putExtra(
            "BUNDLE_HOME_ACTION_ID",
            R.drawable.com_ixtefen_shopee_ic_back
        )

        // The marker and shop name are added together, and only when marker_id is non-empty. The
        // shop name extra can still be null in that case.
        if (!TextUtils.isEmpty(marker_id)) {
            intent.putExtra("BUNDLE_SET_MARKER_ID", marker_id)
            intent.putExtra("BUNDLE_SHOP_NAME_ID", shopname_id)
        }
        return intent
    }
}
