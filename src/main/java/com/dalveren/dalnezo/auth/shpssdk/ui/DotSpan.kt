package com.dalveren.dalnezo.auth.shpssdk.ui

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** The bullet dot put in front of each safety tip of the anti-scam screen. */
class DotSpan(drawable: Drawable) : ImageSpan(drawable, ALIGN_BASELINE)
