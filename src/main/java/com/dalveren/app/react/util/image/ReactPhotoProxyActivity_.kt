package com.dalveren.app.react.util.image

import com.dalveren.app.ui.photo.PhotoProxyActivity_

/**
 * The photo screen as the React and dynamic bridges open it: saved copies follow "resizeWidth",
 * "resizeHeight" and "resizeQuality", or keep the picked size at quality 100 with
 * "disableResizing".
 */
class ReactPhotoProxyActivity_ : PhotoProxyActivity_() {
    override fun outputBounds(): IntArray {
        if (intent.getBooleanExtra("disableResizing", false)) {
            return intArrayOf(0, 0, 100)
        }
        return intArrayOf(
            intent.getIntExtra("resizeWidth", 0),
            intent.getIntExtra("resizeHeight", 0),
            intent.getIntExtra("resizeQuality", 90).coerceIn(0, 100),
        )
    }
}
