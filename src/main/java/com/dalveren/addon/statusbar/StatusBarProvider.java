package com.dalveren.addon.statusbar;

/**
 * Declares no members and serves only as a type for implementations.
 */
public interface StatusBarProvider {

}
