package com.dalveren.app.ui.home

import android.widget.ImageView
import com.dalveren.app.util.ImageLoaderProvider

/** Binds a bottom-bar entry's look onto other views. */
object TabItemData {
    /**
     * Shows the scan entry's icon on the raised scan button: its icon resource, or else the icon
     * the server's bar configuration names.
     */
    @JvmStatic
    fun bindScanIcon(scanButton: ImageView?, item: BottomTab) {
        if (scanButton == null) {
            return
        }
        if (item.iconRes != 0) {
            scanButton.setImageResource(item.iconRes)
        } else if (!item.iconUrl.isNullOrEmpty()) {
            ImageLoaderProvider.getImageLoader().with(scanButton.context).load(item.iconUrl).into(scanButton)
        }
    }
}
