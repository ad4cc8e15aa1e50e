package com.dalveren.app.ui.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A page's content view built in code: a frame that takes its page's lifecycle calls through
 * [BaseViewLifecycle]; subclasses override the calls they need.
 */
open class BaseCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), BaseViewLifecycle
