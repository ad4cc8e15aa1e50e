/*
 * Builds two ImageDomainMatcher instances lazily from the image rescale settings. Blank entries
 * are dropped, and an empty list is replaced by the matching ImageRescaleConfig.DEFAULT list.
 * Values are read on first access only, so later setting changes do not rebuild either matcher.
 */
package com.dalveren.app.util.imagerescale

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.setting.ImageRescaleConfig

object ImageDomainMatchers {
    /**
     * supportedDomainsCf 对应的域名匹配器，首次使用时读取配置
     */
    val mainDomainMatcher by lazy {
        // appComponent must be non-null on first access, or the !! throws.
        val mcDomains = ShopeeApplication.getInstance().appComponent!!.settingConfigStore().imageRescaleConfig.supportedDomainsCf.filter { it.isNotBlank() }
        ImageDomainMatcher(
            domains = if (mcDomains.isEmpty()) ImageRescaleConfig.DEFAULT.supportedDomainsCf else mcDomains
        )
    }

    /**
     * mms 域名及域名通配符对应的匹配器，首次使用时读取配置
     */
    val mmsDomainMatcher by lazy {
        val mmsDomains = ShopeeApplication.getInstance().appComponent!!.settingConfigStore().imageRescaleConfig.supportedDomainsMms.filter { it.isNotBlank() }
        // Patterns fall back to the defaults on their own, so an empty pattern list uses the
        // defaults even when domains are configured.
        val mmsDomainRegexs = ShopeeApplication.getInstance().appComponent!!.settingConfigStore().imageRescaleConfig.supportedDomainsMmsPattern.filter { it.isNotBlank() }
        ImageDomainMatcher(
            domains = if (mmsDomains.isEmpty()) ImageRescaleConfig.DEFAULT.supportedDomainsMms else mmsDomains,
            domainPatterns = if (mmsDomainRegexs.isEmpty()) ImageRescaleConfig.DEFAULT.supportedDomainsMmsPattern else mmsDomainRegexs,
        )
    }
}
