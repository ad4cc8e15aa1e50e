package com.dalveren.app.util

/** The one shared FormatUtil: MultiProvider kind 0 hands out this instance, never a new one. */
object SharedUtility : FormatUtil
