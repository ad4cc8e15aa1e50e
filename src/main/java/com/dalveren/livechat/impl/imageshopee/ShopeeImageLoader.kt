package com.dalveren.livechat.impl.imageshopee

import android.content.Context

/** Entry to the chat's image loading: starts a request builder for a context. */
interface ShopeeImageLoader {
    fun with(context: Context): ImageRequestBuilder
}
