/*
 * Holds one custom event; only eventType is a constructor property, so data-class equality and
 * copy ignore values, dimensions and extra.
 */
package com.dalveren.luban.module.custom.data

data class CustomInfo(
    val eventType: Int
) {
    var values: List<Double> = mutableListOf()
    var dimensions: List<String> = mutableListOf()
    var extra: String? = null
}
