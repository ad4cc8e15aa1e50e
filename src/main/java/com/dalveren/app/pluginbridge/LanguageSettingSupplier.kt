package com.dalveren.app.pluginbridge

import com.dalveren.app.ui.setting.language.LanguageManager

/**
 * Hands back the LanguageManager object rather than creating a new setting.
 */
object LanguageSettingSupplier : () -> Any {
    override fun invoke(): Any {
        return LanguageManager
    }
}
