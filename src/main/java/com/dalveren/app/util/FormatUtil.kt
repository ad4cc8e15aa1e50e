package com.dalveren.app.util

/** The app's formatting utility that the application component provides (getFormatUtil()). */
interface FormatUtil
