package com.renreren.support.service.scheme

import android.content.Context

/**
 * The app's own link scheme: its prefix, and opening of external links (a held one, or a given uri).
 */
interface SchemeService {
    fun getShopeePaySchemePrefix(): String

    fun navigateCacheExternalLink(context: Context?)

    fun navigateUri(context: Context?, uri: String?)
}
