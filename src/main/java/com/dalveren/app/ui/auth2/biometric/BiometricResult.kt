package com.dalveren.app.ui.auth2.biometric

/**
 * The outcome of one biometric prompt, posted on the network event bus as
 * "BIOMETRIC_PROMPT_RESULT". Failure codes are the prompt's mapped codes (10007 lockout, 10009
 * permanent lockout, 10010 user cancel, 10013 negative button, 1 not enrolled, 2 unsupported,
 * 3 nothing stored, -10000 anything else).
 */
sealed class BiometricResult {

    abstract val isSuccess: Boolean

    object Success : BiometricResult() {
        override val isSuccess: Boolean
            get() = true
    }

    data class Failure(val errorCode: Int) : BiometricResult() {
        override val isSuccess: Boolean
            get() = false
    }

    companion object {
        /** The code BiometricPromptActivity.mapErrorCode gives BiometricPrompt.ERROR_USER_CANCELED. */
        const val ERROR_USER_CANCELED = 10010
    }
}
