package com.dalveren.app.pluginbridge

import androidx.viewpager2.a_2

/**
 * Returns a new a_2 on every call, typed as Any.
 */
object ViewPagerFactory : () -> Any {
    override fun invoke(): Any {
        return a_2()
    }
}
