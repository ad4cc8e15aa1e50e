package com.dalveren.app.network.http.api

/**
 * The SG market server's endpoints, made by a copy of the app's Retrofit with the SG base URL
 * (ApiServiceProvider, binding 0). No caller asks it for an endpoint yet.
 */
interface SgApi
