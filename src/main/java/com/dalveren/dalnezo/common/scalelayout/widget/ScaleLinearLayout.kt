package com.dalveren.dalnezo.common.scalelayout.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The LinearLayout of the pay dialogs whose rows keep their layout sizes on every screen. */
class ScaleLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs)
