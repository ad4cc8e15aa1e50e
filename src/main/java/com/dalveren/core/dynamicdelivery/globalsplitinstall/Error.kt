package com.dalveren.core.dynamicdelivery.globalsplitinstall

/**
 * A failed split-install task as handed to OnFailureListener2: the store's error code and message
 * of the cause, or, for a cause that carries no code, [INTERNAL_ERROR] with the cause's message.
 */
class Error(val errorCode: Int, message: String?, cause: Throwable?) : Exception(message, cause) {
    constructor(cause: Throwable) : this(INTERNAL_ERROR, cause.message, cause)

    companion object {
        /** The store's code for an error it cannot name. */
        const val INTERNAL_ERROR = -100
    }
}
