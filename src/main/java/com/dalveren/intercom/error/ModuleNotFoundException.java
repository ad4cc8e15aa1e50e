/*
 * An unchecked exception that always carries the message "ModuleNotFoundError".
 */
package com.dalveren.intercom.error;

/**
 * <p>
 * 模块未找到异常，当尝试获取未注册的模块时抛出
 * </p>
 */
public final class ModuleNotFoundException extends RuntimeException {

    public ModuleNotFoundException() {
        super("ModuleNotFoundError");
    }
}
