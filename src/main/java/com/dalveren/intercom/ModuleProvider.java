package com.dalveren.intercom;

/**
 * <p>
 * Module提供者接口，用于提供模块实例。
 * </p>
 */
public interface ModuleProvider<Module> {
    /**
     * Returns the module as Object; the type parameter is not applied to the result.
     */
    Object invoke();
}
