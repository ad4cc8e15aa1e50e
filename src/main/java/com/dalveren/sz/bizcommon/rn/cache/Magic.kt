/*
 * A plain holder of id, name and thumbnail strings, each empty by default.
 */
package com.dalveren.sz.bizcommon.rn.cache

import androidx.annotation.Keep

@Keep
class Magic {
    var id: String = ""
    var name: String = ""
    var thumbnail: String = ""
}
