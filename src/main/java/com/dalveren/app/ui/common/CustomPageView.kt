package com.dalveren.app.ui.common

import android.content.Context
import android.widget.FrameLayout

/**
 * A page whose content draws its own top area, like web and home views: hosts that get one as
 * their content view leave the status bar handling to it.
 */
abstract class CustomPageView(context: Context) : FrameLayout(context)
