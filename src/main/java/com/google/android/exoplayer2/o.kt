package com.google.android.exoplayer2

/** The short name under which the program's player listeners refer to ExoPlayer's [DeviceInfo]. */
typealias o = DeviceInfo
