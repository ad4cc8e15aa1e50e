package com.dalveren.app.network.http.api

/**
 * The app's account API that the user component makes with its Retrofit for the social account
 * access (ShopeeServiceFactory).
 */
interface ShopeeApi : SocialAccountApi
