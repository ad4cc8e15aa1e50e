package com.google.android.exoplayer2.upstream

import com.dalveren.iv.model.ModelConfig
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Test

class L0Test {

    private fun model(name: String, priority: Int) =
        ModelConfig.AndroidResponse.FeatureAndModel().apply {
            this.name = name
            this.priority = priority
        }

    @Test
    fun featureModelsSortHighestPriorityFirst() {
        val models = mutableListOf(model("low", 1), model("high", 9), model("mid", 5))
        // As LivenessCheckProcessor sorts the models it loads.
        Collections.sort(models, l0.c)
        assertEquals(listOf("high", "mid", "low"), models.map { it.name })
    }

    @Test
    fun samplesSortByValue() {
        val samples = mutableListOf(m0.a_2(3f), m0.a_2(-1f), m0.a_2(2f))
        Collections.sort(samples, l0.b)
        assertEquals(listOf(-1f, 2f, 3f), samples.map { it.c })
    }
}
