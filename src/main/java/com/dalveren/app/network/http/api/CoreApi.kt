package com.dalveren.app.network.http.api

/** A Retrofit service of the app; the component makes it from its Retrofit and hands it on. */
interface CoreApi
