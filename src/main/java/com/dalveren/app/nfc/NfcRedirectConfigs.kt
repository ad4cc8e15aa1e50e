/*
 * Builds the web URL that opens when an NFC tag is tapped outside a listed React screen. The path
 * and query parameters come from a remote config object. The URL is computed once. If the config
 * cannot be read or the URL fails to build, the exception is logged and the built-in default path
 * and parameters are used.
 */
package com.dalveren.app.nfc

import android.net.Uri
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper

object NfcRedirectConfigs {
    private val defaultRedirectConfig =
        CCMSConfig(
            params =
            listOf(
                CCMSConfig.Param(
                    key = "raiseDrawer",
                    value = "1"
                ),
                CCMSConfig.Param(
                    key = "dp_from_source",
                    value = "tap_card.emoney"
                )
            )
        )

    data class CCMSConfig(val path: String = "/produk-digital/m/emoney", val params: List<Param>) {

        data class Param(val key: String, val value: String)
    }

    val redirectUrl by lazy {
        runCatching {
            // A result that is not a CCMSConfig falls back to the default. A null appComponent
            // throws and ends up in getOrElse.
            val redirectConfig = ShopeeApplication.getInstance().appComponent!!.miscUtil().getObject(
                "onTapNFCRedirectionURLConfig",
                CCMSConfig::class.java,
                defaultRedirectConfig
            ) as? CCMSConfig ?: defaultRedirectConfig
            val uriBuilder = Uri.parse("https://shop.example/").buildUpon().encodedPath(
                redirectConfig.path
            )

            redirectConfig.params.forEach { param ->
                uriBuilder.appendQueryParameter(param.key, param.value)
            }

            uriBuilder.build().toString()
        }.getOrElse {
            SpLoggerHelper.logException(it)
            Uri.parse("https://shop.example/").buildUpon().encodedPath(
                defaultRedirectConfig.path
            ).apply {
                defaultRedirectConfig.params.forEach { param ->
                    appendQueryParameter(param.key, param.value)
                }
            }.build().toString()
        }
    }
}
