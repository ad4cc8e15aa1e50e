/*
 * Extends WebChromeClient to send JavaScript console errors to SpLoggerHelper and to answer
 * permission requests from web pages. A request is granted here when its origin host matches an
 * entry of WebViewConfig.allowedHosts. Camera and microphone are granted only if the app itself
 * holds CAMERA or RECORD_AUDIO, and any other requested resource is granted as is. Requests from
 * other or unknown origins go to the superclass, and both overrides are final, so subclasses keep
 * this handling.
 */
package com.dalveren.app.web

import android.Manifest
import android.content.pm.PackageManager
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import androidx.core.content.ContextCompat
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.ui.webview.WebViewConfig

open class AppWebChromeClient : WebChromeClient() {

    final override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        // Only ERROR-level messages are reported; the tag joins source and line, e.g. "app.js:42",
        // and -1 is passed as the second argument.
        if (consoleMessage != null && consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            SpLoggerHelper.instance
                .reportError("${consoleMessage.sourceId()}:${consoleMessage.lineNumber()}", -1, consoleMessage.message())
        }

        // The superclass result is returned, so reporting doesn't change how the message is
        // otherwise handled.
        return super.onConsoleMessage(consoleMessage)
    }

    final override fun onPermissionRequest(request: PermissionRequest?) {
        if (request != null) {
            val host = request.origin?.host
            // A null origin or host skips granting entirely and falls through to the default
            // handling below.
            if (host != null && WebViewConfig.allowedHosts.any { matchesAllowedHost(host, it) }) {
                val grantedResources = mutableListOf<String>()
                for (resource in request.resources) {
                    if (resource == PermissionRequest.RESOURCE_VIDEO_CAPTURE) {
                        if (ContextCompat.checkSelfPermission(
                                ShopeeApplication.getInstance(),
                                Manifest.permission.CAMERA,
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            grantedResources.add(resource)
                        }
                    } else if (resource == PermissionRequest.RESOURCE_AUDIO_CAPTURE) {
                        if (ContextCompat.checkSelfPermission(
                                ShopeeApplication.getInstance(),
                                Manifest.permission.RECORD_AUDIO,
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            grantedResources.add(resource)
                        }
                    } else {
                        grantedResources.add(resource)
                    }
                }

                // If every requested resource was camera or audio without the matching OS
                // permission, an empty array is granted; the return keeps the superclass from also
                // handling the request.
                request.grant(grantedResources.toTypedArray())
                return
            }
        }

        // Reached for a null request or a host not in the allowed list.
        super.onPermissionRequest(request)
    }

    /**
     * Strips one leading "*" and then one ".", so "*.example.com", ".example.com" and
     * "example.com" all become "example.com". That matches "example.com" and "m.example.com"
     * case-insensitively but not "badexample.com".
     */
    private fun matchesAllowedHost(host: String, entry: String): Boolean {
        val domain = entry.removePrefix("*").removePrefix(".")
        // An entry of "*", "." or "*." reduces to empty and matches no host.
        if (domain.isEmpty()) {
            return false
        }
        return host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true)
    }
}
