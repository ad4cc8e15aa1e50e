// Stands in for com.alibaba.gaiax.analyze.GXAnalyze (GaiaX's native expression engine, not
// served). It evaluates the expression forms the app's templates hand it: a value path starting
// with '$', a function call name(arg, ...), a quoted string, a number, true, false or null. Paths
// and functions are answered by the IComputeExtend the caller installs, as the real engine does.
package com.alibaba.gaiax.analyze

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class GXAnalyze {

    interface IComputeExtend {
        fun computeValueExpression(valuePath: String, source: Any?): Long

        fun computeFunctionExpression(functionName: String, params: LongArray, source: Any?): Long

        fun logError(errorMsg: String)
    }

    private var extend: IComputeExtend? = null

    fun initComputeExtend(extend: IComputeExtend) {
        this.extend = extend
    }

    /** The value of the expression as a plain object (JSON element, string, number, boolean) or null. */
    fun getResult(expression: Any, data: Any?): Any? {
        val text = expression.toString().trim()
        val first = nextHandle.get()
        try {
            return a(evaluate(text, data))?.e()
        } finally {
            // The values made for this expression are not needed once its result is read.
            for (handle in first until nextHandle.get()) values.remove(handle)
        }
    }

    private fun evaluate(text: String, data: Any?): Long {
        val extend = extend ?: return createValueNull()
        return when {
            text.isEmpty() || text == "null" -> createValueNull()
            text == "true" -> createValueBool(true)
            text == "false" -> createValueBool(false)
            text.length >= 2 && (text.startsWith("'") && text.endsWith("'") ||
                    text.startsWith("\"") && text.endsWith("\"")) ->
                createValueString(text.substring(1, text.length - 1))
            text.startsWith("$") -> extend.computeValueExpression(text.substring(1), data)
            text.toLongOrNull() != null -> createValueLong(text.toLong())
            text.toFloatOrNull() != null -> createValueFloat64(text.toFloat())
            FUNCTION.matches(text) -> {
                val name = text.substringBefore('(').trim()
                val args = splitArgs(text.substring(text.indexOf('(') + 1, text.length - 1))
                val params = LongArray(args.size) { evaluate(args[it].trim(), data) }
                extend.computeFunctionExpression(name, params, data)
            }
            else -> {
                extend.logError("unsupported expression: $text")
                createValueNull()
            }
        }
    }

    /** Splits on top-level commas, leaving those inside quotes or nested calls. */
    private fun splitArgs(args: String): List<String> {
        if (args.isBlank()) return emptyList()
        val parts = ArrayList<String>()
        var depth = 0
        var quote: Char? = null
        var start = 0
        args.forEachIndexed { i, c ->
            when {
                quote != null -> if (c == quote) quote = null
                c == '\'' || c == '"' -> quote = c
                c == '(' -> depth++
                c == ')' -> depth--
                c == ',' && depth == 0 -> {
                    parts.add(args.substring(start, i))
                    start = i + 1
                }
            }
        }
        parts.add(args.substring(start))
        return parts
    }

    companion object {
        private val FUNCTION = Regex("^[A-Za-z_][A-Za-z0-9_]*\\s*\\(.*\\)$", RegexOption.DOT_MATCHES_ALL)
        private val values = ConcurrentHashMap<Long, GXValue>()
        private val nextHandle = AtomicLong(1)

        private fun store(value: GXValue): Long {
            val handle = nextHandle.getAndIncrement()
            values[handle] = value
            return handle
        }

        /** The value behind a handle; 0 and unknown handles give null. */
        @JvmStatic
        fun a(handle: Long): GXValue? = values[handle]

        @JvmStatic
        fun createValueFloat64(value: Float): Long = store(GXFloat(value))

        @JvmStatic
        fun createValueLong(value: Long): Long = store(d(value))

        @JvmStatic
        fun createValueString(value: String): Long = store(g(value))

        @JvmStatic
        fun createValueBool(value: Boolean): Long = store(GXBool(value))

        @JvmStatic
        fun createValueArray(value: Any): Long = store(a_2(value))

        @JvmStatic
        fun createValueMap(value: Any): Long = store(e(value))

        @JvmStatic
        fun createValueNull(): Long = store(GXNull)
    }
}
