/*
 * Supplies banner pages to a RecyclerView carousel from a replaceable items list.
 * onCreateViewHolder inflates an item layout chosen by screen type, and onBindViewHolder fills the
 * title and subtitle, then shows either a loaded image or a Lottie animation depending on the
 * item's type. SppWelcomeViewImpl replaces items with a looped, padded list and calls
 * notifyDataSetChanged.
 */
package com.dalveren.app.ui.auth2.login.spp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.beeasy.renreren.R
import com.dalveren.app.util.ImageLoaderProvider
import com.dalveren.core.imageloader.ImageLoaderRequest
import com.dalveren.core.imageloader.ImageScaleType

class WelcomeBannerAdapter(
    private val context: Context,
    var items: List<BannerData>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.carousel_image)
        @JvmField val lottieView: LottieAnimationView = view.findViewById(R.id.carousel_lottie)
        val titleView: TextView = view.findViewById(R.id.carousel_item_title)
        val subtitleView: TextView = view.findViewById(R.id.carousel_item_subtitle)
    }

    /**
     * In this adapter, type 1 or 2 renders url as an image and type 3 renders a Lottie animation
     * from lottieAsset or url. imageResId and feature are not read here.
     */
    data class BannerData(
        val type: Int = 1,
        val imageResId: Int = 0,
        val lottieAsset: String? = null,
        val url: String? = null,
        val title: String,
        val contents: String,
        val feature: String? = null,
    )

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val viewHolder = holder as BannerViewHolder
        val data = items[position]

        viewHolder.titleView.text = data.title
        viewHolder.subtitleView.text = data.contents

        when (data.type) {
            1, 2 -> {
                viewHolder.imageView.visibility = View.VISIBLE
                viewHolder.lottieView.visibility = View.GONE
                // With a null url, no image request is made for this position.
                data.url?.let { url ->
                    val request: ImageLoaderRequest<*> = ImageLoaderProvider.getImageLoader().with(context)
                        .load(url)
                    request.scaleType = ImageScaleType.CENTER_CROP
                    request.into(viewHolder.imageView)
                }
            }

            3 -> {
                viewHolder.imageView.visibility = View.GONE
                viewHolder.lottieView.visibility = View.VISIBLE
                // The failure listener is set before either load, so errors from both sources
                // reach it.
                viewHolder.lottieView.setFailureListener(LottieErrorListener(viewHolder))
                // lottieAsset takes precedence over url; if both are null, no animation is
                // started.
                data.lottieAsset?.let {
                    viewHolder.lottieView.setAnimation(it)
                    viewHolder.lottieView.playAnimation()
                } ?: data.url?.let {
                    viewHolder.lottieView.setAnimationFromUrl(it)
                    viewHolder.lottieView.playAnimation()
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // viewType is ignored; the layout follows the same screen-type split as the welcome
        // screen.
        val layout = when (WelcomeManager.getScreenType(context)) {
            WelcomeManager.ScreenType.EXTREME_SMALL -> R.layout.welcome_banner_item_extreme_small_screen
            WelcomeManager.ScreenType.SMALL -> R.layout.welcome_banner_item_small_screen
            WelcomeManager.ScreenType.REGULAR -> R.layout.welcome_banner_item
        }
        val view = LayoutInflater.from(context).inflate(layout, parent, false)
        return BannerViewHolder(view)
    }

    /**
     * Once the welcome view has set the padded list, this count includes the two wrap-around
     * copies.
     */
    override fun getItemCount() = items.size
}
