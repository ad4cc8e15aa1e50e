package com.dalveren.iv.model

/** Picks the feature models that take part for this user: named, and drawn into their share. */
object ModelFilter {
    val predicate: (ModelConfig.AndroidResponse.FeatureAndModel) -> Boolean = { model ->
        model.name.isNotEmpty() && ModelUtils.isInPercentage(model.percentage)
    }
}
