/*
 * Looks up drawables and colors in the application's resources, which are fetched from
 * DynamicEngine on first use, with an optional in-memory cache from drawable name to id.
 */
package com.ixbevo.dynamic.utils

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.ixbevo.dynamic.DynamicEngine
import java.util.concurrent.ConcurrentHashMap

object ResourceUtils {

    /**
     * Set once by initResources; every public method calls that before dereferencing it.
     */
    private var mAppResource: Resources? = null

    private val resourceIdCache = ConcurrentHashMap<String, Int>()

    private fun initResources() {
        if (mAppResource == null) {
            mAppResource = DynamicEngine.application.resources
        }
    }

    // Resolves a drawable id by name; with [cache] set, resolved ids are kept in memory
    @JvmStatic
    fun getResourceId(resourceName: String?, cache: Boolean): Int {
        initResources()
        // A null or empty name gives 0 without a lookup.
        if (resourceName.isNullOrEmpty()) {
            return 0
        }
        if (!cache) {
            return mAppResource!!.getIdentifier(resourceName, "drawable", DynamicEngine.application.packageName)
        }
        try {
            // A miss stores whatever getIdentifier returns, 0 included, so while caching is on an
            // unknown name is looked up only once.
            return resourceIdCache[resourceName]
                    ?: mAppResource!!.getIdentifier(resourceName, "drawable", DynamicEngine.application.packageName).apply {
                        resourceIdCache[resourceName] = this
                    }
        } catch (throwable: Throwable) {
            // Any failure in lookup or caching yields 0, the same result as an unknown name.
            return 0
        }
    }

    @JvmStatic
    fun getDrawable2(resourceName: String?, cache: Boolean): Drawable {
        initResources()
        val resourceId = getResourceId(resourceName, cache)
        initResources()
        return mAppResource!!.getDrawable(resourceId)
    }

    @JvmStatic
    fun getColorStateList2(colorId: Int): ColorStateList {
        initResources()
        return mAppResource!!.getColorStateList(colorId)
    }

    @JvmStatic
    fun getColor(colorId: Int): Int {
        initResources()
        return mAppResource!!.getColor(colorId)
    }
}
