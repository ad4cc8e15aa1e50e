package com.dalveren.core.imageloader.transformation

/** A change applied to a loaded bitmap; the loader maps each kind to its engine's own. */
abstract class Transformation {
    /** Results of transformations with equal keys share cache entries. */
    open fun getKey(): String = javaClass.name

    /** Returns [resource] changed for a target of [outWidth] x [outHeight]. */
    open fun transform(resource: Any, outWidth: Int, outHeight: Int): Any = resource
}

object CenterCropTransform : Transformation()

object CenterInsideTransform : Transformation()

object FitCenterTransform : Transformation()
