package com.ixbevo.basesdk.constant

/** Second name under which callers refer to [AppType]. */
typealias AppType2 = AppType
