package com.dalveren.app.network.http.api

/** The search server's API, made by the app's Retrofit (ApplicationComponent.searchApi()); no call is declared yet. */
interface SearchApi
