package com.dalveren.app.safemode.domain.model

/**
 * Where a crash came from: the JVM, native code, or one of the React layers. Quick fixes match a
 * crash's stack by a digest built the way its type asks.
 */
enum class CrashType {
    JVM_CRASH,
    JVM_CRITICAL_ERROR,
    NATIVE_CRASH,
    RN_CRITICAL_ERROR_JS,
    RN_CRITICAL_ERROR_REACT_PUSH,
    RN_CRITICAL_ERROR_FRAMEWORK,
    RN_CRITICAL_ERROR_PLATFORM,
}
