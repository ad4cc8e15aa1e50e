package com.dalveren.app.network.http.api

/**
 * A Retrofit service of the app, made from the user component's Retrofit
 * (AppUserComponent.commonApi()).
 */
interface CommonApi
