package com.google.android.exoplayer2

/** The short name under which the program's renderer-event code refers to ExoPlayer's [Format]. */
typealias w0 = Format
