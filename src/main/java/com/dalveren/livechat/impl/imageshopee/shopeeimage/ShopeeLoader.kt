/*
 * Creates ShopeeImageRequestBuilder instances for different Android hosts, all sharing one image
 * loader taken from ImageLoaderManager. Constructing it registers a Glide-based factory with the
 * manager. The shared loader is fetched lazily with config on first use, so within an instance the
 * factory is registered before the loader is requested.
 */
package com.dalveren.livechat.impl.imageshopee.shopeeimage

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.glide.GlideLoaderFactory
import com.dalveren.livechat.impl.imageshopee.ImageRequestBuilder
import com.dalveren.livechat.impl.imageshopee.ShopeeImageLoader

@Keep
class ShopeeLoader (
    private val appContext: Context,
    private val config: BaseContext
): ShopeeImageLoader {

    /**
     * Runs on every construction, so each new ShopeeLoader registers a factory with the manager
     * again.
     */
    init {
        ImageLoaderManager.initialize(
            GlideLoaderFactory(appContext, null)
        )
    }

    val imageLoader by lazy {
        ImageLoaderManager.getImageLoader(config)
    }

    /**
     * Each overload returns a new builder. This Context overload is the interface method and sets
     * a lifecycle owner only for FragmentActivity contexts.
     */
    override fun with(context: Context): ImageRequestBuilder {
        return ShopeeImageRequestBuilder(appContext, context, imageLoader)
    }

    fun with(fragmentActivity: FragmentActivity): ImageRequestBuilder {
        return ShopeeImageRequestBuilder(appContext, fragmentActivity, imageLoader)
    }

    fun with(fragment: Fragment): ImageRequestBuilder {
        return ShopeeImageRequestBuilder(appContext, fragment, imageLoader)
    }

    fun with(view: View): ImageRequestBuilder {
        return ShopeeImageRequestBuilder(appContext, view, imageLoader)
    }

    fun with(activity: Activity): ImageRequestBuilder {
        return ShopeeImageRequestBuilder(appContext, activity, imageLoader)
    }
}
