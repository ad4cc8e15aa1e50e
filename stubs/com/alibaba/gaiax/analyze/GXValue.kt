// Stands in for GaiaX's expression values (com.alibaba.gaiax.analyze, not served). The real
// engine keeps values in native memory and hands out handles; here a handle indexes a table.
package com.alibaba.gaiax.analyze

/** A value the analyzer computed; e() gives it as a plain object. */
abstract class GXValue {
    abstract fun e(): Any?
}

/** A string value. */
class g(@JvmField val b: String?) : GXValue() {
    override fun e(): Any? = b
}

/** A whole number value. */
class d(@JvmField val b: Long) : GXValue() {
    override fun e(): Any? = b
}

/** A map value: the JSON object it was made from. */
class e(@JvmField val b: Any?) : GXValue() {
    override fun e(): Any? = b
}

/** An array value: the JSON array it was made from. */
class a_2(@JvmField val b: Any?) : GXValue() {
    override fun e(): Any? = b
}

/** A decimal value. */
class GXFloat(@JvmField val b: Float) : GXValue() {
    override fun e(): Any? = b
}

/** A boolean value. */
class GXBool(@JvmField val b: Boolean) : GXValue() {
    override fun e(): Any? = b
}

/** The null value. */
object GXNull : GXValue() {
    override fun e(): Any? = null
}
