package com.dalveren.intercom;

/**
 * <p>
 * Module工厂接口，用于创建模块实例。
 * </p>
 */
public interface ModuleFactory {
    /**
     * May return null; loadModule then tries the next factory in order.
     */
    Object create();
}
