package com.dalveren.addon.location.impl.proto

/** Hears the answer to the location-settings prompt: whether the user chose to open the settings. */
interface PromptCallback {
    fun onPromptResult(openSettings: Boolean)
}
