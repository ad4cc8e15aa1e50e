/*
 * Resolves a customer-support contact and opens it. A region-based default is serialized to JSON
 * and passed to CcmsConfig as the fallback for one key. The returned string is parsed back, and
 * the parsed type decides whether to dial a number or open a url through the routed
 * NavigationService.
 */
package com.ixbevo.merge_common.utils

import android.app.Activity

import com.google.gson.Gson
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.merge_common.ccms2.CcmsConfig
import com.ixbevo.merge_common.services.NavigationService

/**
 * 联系客服工具。
 *
 * 流程：默认值（国家判断）→ CCMS 覆盖 → JSON 解析 → 跳转。
 *   - phone 类型：直接 dial 电话
 *   - url  类型：通过 [NavigationService] 打开链接
 */
object ContactSupport {

    fun openContactSupport(activity: Activity) {
        val contact = fetchContactInfo()
       // A type other than phone or url, or an empty value for the chosen type, does nothing.
       when (contact.type) {
            "phone" -> {
                if (contact.phone.isNotEmpty()) {
                    SdkUtil.dialPhone(activity, contact.phone)
                }
            }
           "url" -> {
               if (contact.url.isNotEmpty()) {
                   // The !! throws if ServiceRouter has no NavigationService registered.
                   ServiceRouter.getService(NavigationService::class.java)!!
                       .openUrl(activity, contact.url)
               }
           }
        }
    }

    /**
     * 默认值（国家判断）。CCMS 未配置或解析失败时使用。
     */
    internal fun defaultContactInfo(): CSContactInfo {
        // Checks run in order, so the first matching region wins. Unmatched regions get the same
        // url default as the first branch.
        return when {
            EnvUtils.isIdRegion() -> CSContactInfo(
                type = "url",
                url = "https://help.payments-a.example/article/73507",
                phone = ""
            )
            EnvUtils.isThRegion() -> CSContactInfo(
                type = "phone",
                url = "",
                phone = androidx.appcompat.g.S(com.beeasy.renreren.R.string.com_ixtefen_beepay_label_support_phone_number)
            )
            EnvUtils.isVnRegion() -> CSContactInfo(
                type = "phone",
                url = "",
                phone = androidx.appcompat.g.S(com.beeasy.renreren.R.string.com_ixtefen_beepay_label_support_phone_number)
            )
            EnvUtils.isMyRegion() -> CSContactInfo(
                type = "url",
                url = "https://contact.payments-b.example/contact-us",
                phone = ""
            )
            else -> CSContactInfo(
                type = "url",
                url = "https://help.payments-a.example/article/73507",
                phone = ""
            )
        }
    }

    /** 读取 CCMS 配置并解析，解析失败时回退到默认值 */
    @JvmStatic fun fetchContactInfo(): CSContactInfo {
        val defaultInfo = defaultContactInfo()
        // Serializing the default means the config lookup returns a complete JSON object even when
        // the key is unset.
        val defaultJson = Gson().toJson(defaultInfo)

        val raw = CcmsConfig.getString(
            "spp_ban_account_cs_contact",
            defaultJson
        )
        return try {
            // Gson yields null for empty input, which the elvis covers, and malformed JSON throws
            // and is caught. A JSON object missing a key keeps the empty-string default for it.
            Gson().fromJson(raw, CSContactInfo::class.java) ?: defaultContactInfo()
        } catch (_: Exception) {
            defaultContactInfo()
        }
    }
}
