package com.dalveren.app.network.http.api

/**
 * The app's main account API, made by the user component's Retrofit: the flows hand it on to the
 * interactors of each endpoint group.
 */
interface ApiService : OtpApi
