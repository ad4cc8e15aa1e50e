/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.dalveren.core.usecase;

public interface UseCase {
}
