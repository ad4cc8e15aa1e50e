/*
 * Builds the customer-service contact details for a region: a phone number, a button text and a
 * help URL. createCustomService switches on Region. For MY it picks fallback URLs by app type, and
 * getCustomServiceByCCMS lets a remote JSON config override them per environment. SG picks one of
 * three fixed URLs by environment without any config. The other listed regions use fixed values,
 * and unlisted regions get an empty phone and URL. The constructor is private, so instances come
 * only from the companion factories.
 */
package com.dalveren.dalnezo.auth.password.model.bean

import com.beeasy.renreren.R
import com.dalveren.dalnezo.common.util.ResourceUtil
import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.basesdk.config.ModuleConfig
import com.ixbevo.basesdk.constant.AppType
import com.ixbevo.basesdk.model.Environment
import com.ixbevo.basesdk.model.Region

class CustomServiceModel private constructor(
        val customServicePhone: String,
        val customServiceBtnText: String = ResourceUtil.getString(R.string.auth_service_button_contact_cs),
        val helpUrl: String = ""
) {

    companion object {

        /**
         * Reads the JSON config under ModuleConfig.prefix + "customer_service_config". TEST reads
         * test_url, UAT reads uat_url, and LIVE or any other environment reads live_url. A missing
         * config or key falls back to the argument. For example, UAT without uat_url returns
         * testUrl. The phone is passed through unchanged, and the button text keeps its default.
         */
        private fun getCustomServiceByCCMS(
                phone: String,
                testUrl: String,
                liveUrl: String,
        ): CustomServiceModel {
            val defaultConfig =
                    ModuleConfig.prefix + "customer_service_config"

            val config =
                    BaseSdk.provider()
                            .getJsonConfig(defaultConfig)
            val url: String =
                    when (BaseSdk.infoProvider().getEnvironment()) {
                        Environment.TEST -> {
                            config?.get("test_url")?.asString ?: testUrl
                        }
                        Environment.UAT -> {
                            // UAT has no fallback of its own and reuses testUrl.
                            config?.get("uat_url")?.asString ?: testUrl
                        }
                        Environment.LIVE -> {
                            config?.get("live_url")?.asString ?: liveUrl
                        }
                        else -> {
                            config?.get("live_url")?.asString ?: liveUrl
                        }
                    }
            return CustomServiceModel(phone, helpUrl = url)
        }

        @JvmStatic
        fun createCustomService(
                regionType: Region,
        ): CustomServiceModel {
            return when (regionType) {
                Region.MY -> {
                    // The UAT constant serves as the test fallback, so it covers both TEST and UAT
                    // when the config has no value.
                    val defaultTestUrl =
                            CustomServiceModel.Default.MY.SPP_UAT_URL
                    val defaultLiveUrl = CustomServiceModel.Default.MY.SPP_LIVE_URL
                    // The first app-type branch uses the SPP pair and the second, which covers two
                    // app types, uses the SP pair. Any other app type gets OTHER_LIVE_URL for both
                    // environments, which the config can still override.
                    when (BaseSdk.appType) {
                        AppType.SHOPEE_PAY -> {
                            getCustomServiceByCCMS(
                                "",
                                defaultTestUrl,
                                defaultLiveUrl,
                            )
                        }
                        AppType.SHOPEE, AppType.SHOPEE_SELLER -> {
                            getCustomServiceByCCMS(
                                "",
                                CustomServiceModel.Default.MY.SP_UAT_URL,
                                CustomServiceModel.Default.MY.SP_LIVE_URL,
                            )
                        }
                        else -> {
                            getCustomServiceByCCMS(
                                "",
                                CustomServiceModel.Default.MY.OTHER_LIVE_URL,
                                CustomServiceModel.Default.MY.OTHER_LIVE_URL,
                            )
                        }
                    }
                }
                Region.PH -> {
                    // PH sets only the phone. The button text keeps its default and the help URL
                    // is empty.
                    CustomServiceModel(
                            "0200000000",
                    )
                }

                Region.SG -> {
                    val defaultTestUrl = "https://chatbot.test.region-sg.example/?useWKWebView=1&from=helpCentre&lastArticleID="
                    val defaultUatUrl = "https://chatbot.uat.region-sg.example/?useWKWebView=1&from=helpCentre&lastArticleID="
                    val defaultLiveUrl =
                            "https://chatbot.region-sg.example/?useWKWebView=1&from=helpCentre&lastArticleID="

                    // SG ignores the remote config. An environment that is not listed gets the
                    // live URL.
                    when (BaseSdk.infoProvider().getEnvironment()) {
                        Environment.TEST -> {
                            CustomServiceModel(
                                    "",
                                    helpUrl = (defaultTestUrl)
                            )
                        }
                        Environment.UAT -> {
                            CustomServiceModel(
                                    "",
                                    helpUrl = (defaultUatUrl)
                            )
                        }
                        Environment.LIVE -> {
                            CustomServiceModel(
                                    "",
                                    helpUrl = (defaultLiveUrl)
                            )
                        }
                        else -> {
                            CustomServiceModel(
                                    "",
                                    helpUrl = (defaultLiveUrl)
                            )
                        }
                    }
                }

                Region.ID -> {
                    // ID is the only region that replaces the button text, here with the
                    // reactivate string.
                    CustomServiceModel(
                            "1500000",
                            ResourceUtil.getString(R.string.auth_service_button_reactivate_spp),
                            "https://help.region-id.example/portal/webform/reactivate"
                    )
                }

                Region.TH -> {
                    // TH, VN and BR each use a fixed help URL. BR passes an empty phone.
                    CustomServiceModel(
                            "020000001",
                            helpUrl = "https://help.region-th.example/portal/webform/contact"
                    )
                }

                Region.VN -> {
                    CustomServiceModel(
                            "19000000",
                            helpUrl = "https://help.region-vn.example/s/contactus"
                    )
                }

                Region.BR -> {
                    CustomServiceModel(
                            "",
                            helpUrl = "https://help.region-br.example/portal/webform/contact?entryPoint=1&lastArticleID"
                    )
                }

                else -> {
                    // Any other region gets an empty phone and an empty help URL, with the default
                    // button text.
                    CustomServiceModel("")
                }
            }
        }

        @JvmStatic
        fun createAccountDecoupleCustomerService(defaultUrl: String): CustomServiceModel {
            // Uses the caller's URL with an empty phone and the default button text. No config
            // lookup is made.
            return CustomServiceModel("", helpUrl = (defaultUrl))
        }
    }

    /**
     * Fallback help URLs as compile-time constants, grouped by region.
     */
    object Default {
        object MY {
            const val SPP_UAT_URL = "https://help.uat.region-my.example/portal/13"
            const val SPP_LIVE_URL = "https://help.region-my.example/portal/13"
            const val SP_UAT_URL =
                    "https://help.uat.region-my.example/portal/4?entry=100001&__dsrn__=1"
            const val SP_LIVE_URL = "https://help.region-my.example/portal/4?source=4&__dsrn__=1"
            const val OTHER_LIVE_URL =
                    "https://help.region-my.example/portal/webform/other"
        }

        object TH {
            const val SPP_ACCOUNT_DECOUPLE_URL =
                "https://help.region-th.example/portal/webform/account-decouple"
        }

        object VN {
            const val SPP_ACCOUNT_DECOUPLE_URL =
                "https://help.region-vn.example/portal/webform/account-decouple"
        }
    }
}
