/*
 * Supplies a fixed performance sample rate of 20 out of 100.
 */
package com.dalveren.addon.bitracker.impl

object DefaultSampleRateProvider : () -> Int {
    /**
     * 20%
     */
    override fun invoke(): Int = 20
}
