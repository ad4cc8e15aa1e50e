package com.dalveren.arch.network.util

/** A holder of the app's time and duration text forms. */
interface TimeFormatter
