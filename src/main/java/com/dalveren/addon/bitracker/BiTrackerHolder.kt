package com.dalveren.addon.bitracker

/**
 * The BI-tracker add-on: its bridges report user actions and performance events through [tracker].
 */
open class BiTrackerHolder(@JvmField val tracker: BiTracker)
