package com.dalveren.app.network.http.api

/**
 * The account server's social account endpoints, made by the app's Retrofit and handed to the
 * social account access (SocialAccountImpl) and its interactor.
 */
interface SocialAccountApi
