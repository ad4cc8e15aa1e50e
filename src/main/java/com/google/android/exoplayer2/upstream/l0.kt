/*
 * Orders values in one of two ways picked by a. Kind 0 orders m0.a_2 items by their float c in
 * ascending order, and any other kind orders FeatureAndModel entries by priority. The instances b
 * and c carry kinds 0 and 1.
 */
package com.google.android.exoplayer2.upstream

import com.dalveren.iv.model.ModelConfig
import java.util.Comparator

class l0(@JvmField val a: Int): Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int {
        return when(a) {
            0 -> java.lang.Float.compare((o1 as m0.a_2).c, (o2 as m0.a_2).c)
            else -> {
                val model = o1 as ModelConfig.AndroidResponse.FeatureAndModel
                val model1 = o2 as ModelConfig.AndroidResponse.FeatureAndModel
                // Higher priority first
                model1.priority - model.priority
            }
        }
    }

    companion object {
        @JvmField
        val b = l0(0)
        @JvmField
        val c = l0(1)
    }
}
