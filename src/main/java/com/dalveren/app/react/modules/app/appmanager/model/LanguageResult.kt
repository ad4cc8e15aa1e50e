package com.dalveren.app.react.modules.app.appmanager.model

import com.google.gson.annotations.SerializedName

/** Reply of GALanguage.updateLanguage: the language now in use. */
data class LanguageResult(@SerializedName("language") val language: String)
