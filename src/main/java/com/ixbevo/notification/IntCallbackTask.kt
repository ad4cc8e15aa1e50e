/*
 * Runnable that, when run, hands its stored code to owner.handleCode.
 */
package com.ixbevo.notification

/**
 * 处理自定义int回调的task
 */
internal class IntCallbackTask(private val owner: IntCallbackOwner, private val code: Int) : Runnable {

    override fun run() {
        owner.handleCode(code)
    }

}
