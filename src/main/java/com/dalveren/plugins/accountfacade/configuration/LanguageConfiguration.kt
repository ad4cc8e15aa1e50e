package com.dalveren.plugins.accountfacade.configuration

/**
 * The app's language setting as a service: the store that holds the chosen language tag and the
 * listeners told when it changes. Found through the service router.
 */
interface LanguageConfiguration {

    fun languageStore(): LanguageStore

    fun listenerHolder(): ListenerHolder

    interface LanguageStore {
        var language: String?
    }

    interface LanguageChangeListener {
        fun onLanguageChanged(language: String)
    }

    class ListenerHolder {
        val listeners: MutableList<LanguageChangeListener> = java.util.concurrent.CopyOnWriteArrayList()
    }
}
