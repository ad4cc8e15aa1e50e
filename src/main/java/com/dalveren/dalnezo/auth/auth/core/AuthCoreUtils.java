/*
 * Declares an empty final class with no members or behavior.
 */
package com.dalveren.dalnezo.auth.auth.core;

public final class AuthCoreUtils {
}
