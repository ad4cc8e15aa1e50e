package com.dalveren.core.imageloader.transformation

/** A change applied to a loaded bitmap; the loader maps each kind to its engine's own. */
interface Transformation

object CenterCropTransform : Transformation

object CenterInsideTransform : Transformation

object FitCenterTransform : Transformation
