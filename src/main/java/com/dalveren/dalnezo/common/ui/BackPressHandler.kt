package com.dalveren.dalnezo.common.ui

/** A fragment of a NavActivity that wants to hear the back press; it cannot consume it. */
interface BackPressHandler {
    fun onBackPressed()
}
