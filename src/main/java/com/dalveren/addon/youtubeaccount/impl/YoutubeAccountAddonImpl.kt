/*
 * Concrete add-on that builds its YouTube account provider from the given app context and
 * social-account request.
 */
package com.dalveren.addon.youtubeaccount.impl

import android.content.Context
import com.dalveren.addon.socialaccount.SocialAccountRequest
import com.dalveren.addon.youtubeaccount.YoutubeAccountAddon

internal class YoutubeAccountAddonImpl(
    appContext: Context,
    socialAccountRequest: SocialAccountRequest,
) : YoutubeAccountAddon(provider = YoutubeAccountServiceImpl(appContext, socialAccountRequest))
