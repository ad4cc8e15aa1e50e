package com.google.android.exoplayer2.util

/** The short name under which the program's listener-set code refers to ExoPlayer's [ListenerSet]. */
class n {
    /** An event sent to one listener of a [ListenerSet]: [invoke] runs it on that listener. */
    interface a_2<T> : ListenerSet.Event<T>
}
