package com.google.android.exoplayer2.video

/** The short name under which the program's player listeners refer to ExoPlayer's [VideoSize]. */
typealias r = VideoSize
