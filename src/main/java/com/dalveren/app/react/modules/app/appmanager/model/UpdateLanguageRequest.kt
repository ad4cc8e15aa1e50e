package com.dalveren.app.react.modules.app.appmanager.model

import com.google.gson.annotations.SerializedName

/** Request of GALanguage.updateLanguage: the language tag to switch to. */
data class UpdateLanguageRequest(@SerializedName("language") val language: String?)
