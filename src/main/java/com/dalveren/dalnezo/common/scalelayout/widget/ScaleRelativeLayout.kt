package com.dalveren.dalnezo.common.scalelayout.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/** The RelativeLayout of the pay dialogs whose children keep their layout sizes on every screen. */
class ScaleRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs)
