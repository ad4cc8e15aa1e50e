/*
 * Chainable set of image request settings: each setter stores its value and returns the object as
 * its own subtype T so calls can be chained, and apply merges another options object into this
 * one. Unset fields stay null, which apply reads as not specified and skips, so a merge only
 * overrides what the other object actually set. Paired id and drawable setters clear the other
 * half, so only one source of a placeholder or error image is set at a time.
 */
package com.dalveren.core.imageloader

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.collection.SimpleArrayMap
import com.dalveren.core.imageloader.mms.ImageIdInfo
import com.dalveren.core.imageloader.transformation.Transformation

/**
 * T is the concrete subclass itself; every this as T cast depends on subclasses passing themselves
 * as T.
 */
abstract class BaseRequestOptions<T : BaseRequestOptions<T>> {

    @get:DrawableRes
    internal var placeholderId: Int? = null

    internal var placeholderDrawable: Drawable? = null

    @get:DrawableRes
    internal var fallbackId: Int? = null

    internal var fallbackDrawable: Drawable? = null

    @get:DrawableRes
    internal var errorId: Int? = null

    internal var errorDrawable: Drawable? = null

    internal var overrideWidth: Int? = null

    internal var overrideHeight: Int? = null

    internal var resizeWidth: Int? = null

    internal var resizeHeight: Int? = null

    /**
     * Starts as false, not null, so apply copies it from any source object; merging a fresh
     * options object turns a true value here back to false.
     */
    internal var enableAnimation: Boolean? = false

    @JvmField
    var scaleType: ImageScaleType? = null

    internal var transformations: ArrayList<Transformation>? = null

    internal var strategy: DiskCacheStrategy? = null

    internal var skipMemoryCache: Boolean? = null

    internal var onlyRetrieveFromCache: Boolean? = null

    internal var retryCount: Int? = null

    internal var format: ImageFormat? = null

    internal var priority: Priority? = null

    internal var retryIntervalMs: Int? = null

    /**
     * A fixed instance; apply refills its values map in place rather than swapping the object.
     */
    internal val extras: ExtraInfo = ExtraInfo()

    internal var useDiskCache: Boolean? = null

    internal var expirationTime: Long? = null

    internal var mmsOptions: ImageIdInfo? = null

    /**
     * Copies each non-null field of requestOptions over this one's and returns this. Example: if
     * this has retryCount 3 and the source has retryCount null but a priority, retryCount stays 3
     * and priority is taken. Id and drawable fields are copied separately, so unlike
     * placeholder(), both can end up set.
     */
    fun apply(requestOptions: BaseRequestOptions<*>): T {
        requestOptions.placeholderId?.let {
            this.placeholderId = it
        }

        requestOptions.placeholderDrawable?.let {
            this.placeholderDrawable = it
        }

        requestOptions.fallbackId?.let {
            this.fallbackId = it
        }

        requestOptions.fallbackDrawable?.let {
            this.fallbackDrawable = it
        }

        requestOptions.errorId?.let {
            this.errorId = it
        }

        requestOptions.errorDrawable?.let {
            this.errorDrawable = it
        }

        requestOptions.overrideWidth?.let {
            this.overrideWidth = it
        }

        requestOptions.overrideHeight?.let {
            this.overrideHeight = it
        }

        requestOptions.resizeWidth?.let {
            this.resizeWidth = it
        }

        requestOptions.resizeHeight?.let {
            this.resizeHeight = it
        }

        requestOptions.enableAnimation?.let {
            this.enableAnimation = it
        }

        requestOptions.scaleType?.let {
            this.scaleType = it
        }

        // Takes the source's list object itself, so later transform() calls on either options add
        // to the same list.
        requestOptions.transformations?.let {
            this.transformations = it
        }

        requestOptions.strategy?.let {
            this.strategy = it
        }

        requestOptions.skipMemoryCache?.let {
            this.skipMemoryCache = it
        }

        requestOptions.onlyRetrieveFromCache?.let {
            this.onlyRetrieveFromCache = it
        }

        requestOptions.retryCount?.let {
            this.retryCount = it
        }

        requestOptions.format?.let {
            this.format = it
        }

        requestOptions.priority?.let {
            this.priority = it
        }

        requestOptions.retryIntervalMs?.let {
            this.retryIntervalMs = it
        }

        requestOptions.useDiskCache?.let {
            this.useDiskCache = it
        }

        requestOptions.expirationTime?.let {
            this.expirationTime = it
        }

        // Extras are replaced, not merged: entries only this object had are dropped even when the
        // source has none.
        extras.values.clear()
        extras.values.putAll(requestOptions.extras.values as SimpleArrayMap<ExtraKey<*>, Any>)

        requestOptions.mmsOptions?.let {
            this.mmsOptions = it
        }

        return this as T
    }

    /**
     * Sets an [Drawable] to display while the resource is loading.
     */
    fun placeholder(drawableId: Int): T {
        this.placeholderId = drawableId
        this.placeholderDrawable = null
        return this as T
    }

    /**
     * Clearing placeholderId leaves the drawable as the only placeholder source.
     */
    fun placeholder(drawable: Drawable): T {
        this.placeholderDrawable = drawable
        this.placeholderId = null
        return this as T
    }

    /**
     * Stores both sizes as given, with no range check; override() does the same for the override
     * pair.
     */
    fun resize(width: Int, height: Int): T {
        this.resizeWidth = width
        this.resizeHeight = height
        return this as T
    }

    fun override(width: Int, height: Int): T {
        this.overrideWidth = width
        this.overrideHeight = height
        return this as T
    }

    fun error(drawableId: Int): T {
        this.errorId = drawableId
        this.errorDrawable = null
        return this as T
    }

    fun errorDrawable(drawable: Drawable): T {
        this.errorDrawable = drawable
        this.errorId = null
        return this as T
    }

    fun transform(vararg transformations: Transformation): T {
        // Created on first use; calls accumulate, so transform(a) then transform(b, c) leaves [a,
        // b, c].
        if (this.transformations == null) {
            this.transformations = arrayListOf()
        }
        this.transformations!!.addAll(transformations)
        return this as T
    }

    fun format(format: ImageFormat): T {
        this.format = format
        return this as T
    }

    fun strategy(strategy: DiskCacheStrategy): T {
        this.strategy = strategy
        return this as T
    }

    fun skipMemoryCache(skipMemoryCache: Boolean): T {
        this.skipMemoryCache = skipMemoryCache
        return this as T
    }

    fun priority(priority: Priority): T {
        this.priority = priority
        return this as T
    }

    fun onlyRetrieveFromCache(flag: Boolean): T {
        this.onlyRetrieveFromCache = flag
        return this as T
    }
}
