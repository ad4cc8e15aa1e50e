package com.dalveren.app.network.http.api

/**
 * The notification sounds' API, made by the app's Retrofit (HomeComponent's NotiSoundApiProvider)
 * and handed to RingtoneInteractorFactory. No file calls an endpoint of it.
 */
interface NotiSoundApi
