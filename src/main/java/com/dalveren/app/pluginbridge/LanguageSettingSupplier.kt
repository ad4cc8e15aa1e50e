package com.dalveren.app.pluginbridge

import com.dalveren.app.ui.setting.language.LanguageSetting

/**
 * Hands back LanguageSetting.instance rather than creating a new setting.
 */
object LanguageSettingSupplier : () -> Any {
    override fun invoke(): Any {
        return LanguageSetting.instance
    }
}
