package com.dalveren.app.asm.binder;

/**
 * Older name of the binder hook switch; it reads {@link BinderHookConfig}.
 */
public class BinderHook {

    public static boolean isEnabled() {
        return BinderHookConfig.isEnabled();
    }
}
