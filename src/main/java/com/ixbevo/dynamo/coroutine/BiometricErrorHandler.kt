/*
 * As an (Int, String) function, each call logs the code and message, then forwards both to onError
 * if it is non-null.
 */
package com.ixbevo.dynamo.coroutine

import com.ixbevo.dynamo.log.DynamoLog

/**
 *  生物识别协程异常
 */
internal class BiometricErrorHandler(private val onError: ((Int, String) -> Unit)?) : (Int, String) -> Unit {
    override fun invoke(errCode: Int, msg: String) {
        DynamoLog.logError("DynamoCoroutine", "checkBiometricAvailable exception handler errCode=$errCode msg=$msg").also {
            onError?.invoke(errCode, msg)
        }
    }
}
