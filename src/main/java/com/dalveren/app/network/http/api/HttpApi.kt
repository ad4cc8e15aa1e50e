package com.dalveren.app.network.http.api

/** The app's main HTTP API, made by the app's main Retrofit (ApplicationComponent.httpApi()). */
interface HttpApi
