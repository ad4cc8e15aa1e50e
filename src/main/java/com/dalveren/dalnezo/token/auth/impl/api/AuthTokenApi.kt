package com.dalveren.dalnezo.token.auth.impl.api

import com.dalveren.dalnezo.auth.auth.core.bean.AuthError
import kotlinx.coroutines.CancellableContinuation
import logging.FlowRegistry
import kotlin.coroutines.resume

/** The local side of the PIN token flow: hands the PIN dialog's outcome to the suspended auth. */
class AuthTokenApi {

    companion object {
        private const val TAG = "LocalApi"

        /**
         * Resumes cont with result, once: a continuation already resumed or cancelled is left as
         * it is. step names where the result came from, for the log.
         */
        @JvmStatic
        fun resumeWithResult(api: AuthTokenApi, cont: CancellableContinuation<AuthError>, result: AuthError, step: String) {
            FlowRegistry.log(4, TAG, "$step code=${result.code}")
            if (cont.isActive) {
                cont.resume(result)
            }
        }
    }
}
