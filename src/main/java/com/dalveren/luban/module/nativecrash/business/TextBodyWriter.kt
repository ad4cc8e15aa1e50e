/*
 * Holds a callback that appends a fixed string to a BufferedWriter and flushes it.
 */
package com.dalveren.luban.module.nativecrash.business

import java.io.BufferedWriter

private class TextBodyWriter(
  private val content: String,
) : (BufferedWriter) -> Unit {
  override fun invoke(writer: BufferedWriter) {
    writer.apply {
      append(content)
      flush()
    }
  }
}
