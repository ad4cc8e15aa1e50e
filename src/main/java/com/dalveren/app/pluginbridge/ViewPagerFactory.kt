package com.dalveren.app.pluginbridge

import androidx.viewpager2.TopActivityHolder

/**
 * Returns a new TopActivityHolder on every call, typed as Any.
 */
object ViewPagerFactory : () -> Any {
    override fun invoke(): Any {
        return TopActivityHolder()
    }
}
