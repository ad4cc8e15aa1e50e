package com.dalveren.app.safemode.util

import com.google.android.play.core.splitinstall.j0

/**
 * Digests of crash stacks, so a crash can be matched with an issue from remote config by md5.
 */
object CrashReportUtil {

    private val anonymousIndex = Regex("\\$\\d+")
    private val lambdaSuffix = Regex("\\$\\\$Lambda.*$")

    /**
     * MD5 of the first matchLines frames (all frames when matchLines is 0 or less), one
     * "class.method" line each, every line ended by a newline.
     */
    @JvmStatic
    fun stackMd5(error: Throwable, matchLines: Int): String {
        val frames = error.stackTrace
        val lines = if (matchLines > 0) minOf(matchLines, frames.size) else frames.size
        val builder = StringBuilder()
        for (index in 0 until lines) {
            val element = frames[index]
            val frame = element.className + "." + element.methodName
            if (frame.trim().isNotEmpty()) {
                builder.append(normalizeFrame(frame))
            }
            builder.append("\n")
        }
        return j0.l(builder.toString())
    }

    /**
     * Drops what differs between builds of the same code: surrounding blanks, generated lambda
     * class names and the numbers of anonymous classes ("Foo$2.run" becomes "Foo$.run").
     */
    @JvmStatic
    fun normalizeFrame(frame: String): String {
        return frame.trim().replace(lambdaSuffix, "").replace(anonymousIndex) { "\$" }
    }
}
