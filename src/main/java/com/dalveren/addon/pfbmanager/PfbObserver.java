package com.dalveren.addon.pfbmanager;

/**
 * Has no members, so it adds no methods to implementations.
 */
public interface PfbObserver {
}
