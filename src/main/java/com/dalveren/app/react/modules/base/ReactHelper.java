package com.dalveren.app.react.modules.base;

/**
 * The per-screen half of a React module: a React host keeps one helper per module name
 * ({@code registerModule}/{@code findModule}) so that the module's state lives as long as the
 * screen. Helpers that follow the screen's lifecycle also implement ReactLifecycle.
 */
public abstract class ReactHelper {
}
