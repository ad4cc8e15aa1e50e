package com.google.android.exoplayer2

import android.os.Bundle

/**
 * Something that can be stored in a Bundle; a_2 rebuilds one from the Bundle it was stored in.
 */
interface h {

    interface a_2<T : h> {
        fun e(bundle: Bundle): T
    }
}
