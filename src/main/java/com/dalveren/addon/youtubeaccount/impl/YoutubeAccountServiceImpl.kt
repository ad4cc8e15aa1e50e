/*
 * Holds the state of a YouTube account provider: one OAuth scope, a handler bound to the main
 * looper, the application context, a callback object and a shared empty response.
 */
package com.dalveren.addon.youtubeaccount.impl

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dalveren.addon.socialaccount.SocialAccountRequest
import com.dalveren.addon.youtubeaccount.YoutubeAccountApi
import com.dalveren.addon.youtubeaccount.proto.YoutubeAccountInfoResponse

internal class YoutubeAccountServiceImpl(
    appContext: Context,
    private val socialAccountRequest: SocialAccountRequest,
) : YoutubeAccountApi {

    private val scopes = listOf("https://www.googleapis.com/auth/youtube.readonly")

    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Keeps the application context rather than the context passed in, so an Activity passed in is
     * not held for the provider's lifetime.
     */
    private val context = appContext.applicationContext
    private val cb = YoutubeAccountCallback()

    private class YoutubeAccountCallback

    private companion object {
        val emptyResponse = YoutubeAccountInfoResponse()
    }
}
