package com.dalveren.luban.threads

import android.os.Handler
import android.os.Looper

/** Handler that runs the monitor's posted work on the given looper. */
open class ThreadHandler(looper: Looper) : Handler(looper)
