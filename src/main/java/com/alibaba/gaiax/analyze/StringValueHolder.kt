/*
 * Holds an optional string, null until set, and returns it from the overridden e().
 */
package com.alibaba.gaiax.analyze

class StringValueHolder : io.reactivex.b_2 {
    constructor() : super() {

    }

    constructor(value: String) : super() {
        this.value = value
    }

    var value: String? = null

    override fun e(): Any? {
        return value
    }

}
