package com.dalveren.app.network.http.api

/** The server API that FeatureToggleReader fetches toggles from, made by the app's Retrofit. */
interface FeatureToggleApi
