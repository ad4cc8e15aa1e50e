package com.dalveren.livechat.impl.imageshopee

import android.app.Application
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.dalveren.core.context.BaseContext
import com.dalveren.livechat.chatcommon.interfaces.image.ChatImageInterface
import com.dalveren.livechat.impl.imageshopee.shopeeimage.ShopeeLoader

/**
 * The chat's images load through the app's image loader, at size x size pixels, with the
 * placeholder shown while loading and on failure.
 */
class ChatImageProviderImpl(app: Application, config: BaseContext) : ChatImageInterface {
    private val loader = ShopeeLoader(app, config)

    override fun load(imageView: ImageView, url: String, placeholder: Drawable?, size: Int) {
        val request = loader.with(imageView.context).load(url)
        request.placeholderDrawable = placeholder
        request.errorDrawable = placeholder
        request.overrideWidth = size
        request.overrideHeight = size
        request.into(imageView)
    }
}
