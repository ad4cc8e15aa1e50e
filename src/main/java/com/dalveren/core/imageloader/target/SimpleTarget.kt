package com.dalveren.core.imageloader.target

import android.graphics.drawable.Drawable

/** A drawable target bound to no view: subclasses say what to do with the loaded drawable. */
abstract class SimpleTarget : BaseTarget<Drawable>()
