/*
 * Declares an empty interface with no members.
 */
package com.dalveren.app.startup;

public interface ProviderCallback {}
