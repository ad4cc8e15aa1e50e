package com.dalveren.addon.notify.bridge;

/**
 * Has no members, so it adds no methods to implementations.
 */
public interface NotifyBridge {
}
