package com.dalveren.app.network.http.api

/** The activity module's API, made by the app's Retrofit (RetrofitApiProvider kind 0). */
interface ActivityApi
