/*
 * Stores the upload result map in the shared holder and releases the latch, letting the thread
 * waiting in uploadLogs read the results.
 */
package com.dalveren.splogger

import java.io.File
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class ResultMapCallback(
    private val resultHolder: Ref.ObjectRef<Map<File, Boolean>>,
    private val latch: CountDownLatch
) : (Map<File, Boolean>) -> Unit {
    override fun invoke(resultMap: Map<File, Boolean>) {
        resultHolder.element = resultMap
        latch.countDown()
    }
}
