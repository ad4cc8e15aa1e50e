package com.dalveren.dalnezo.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The strip behind the system status bar; BaseActivity sizes and colours it. */
class StatusBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs)
