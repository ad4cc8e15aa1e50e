/*
 * Holds one built-in encrypted HTTPDNS configuration string.
 */
package com.dalveren.httpdns.dns;

import org.jetbrains.annotations.NotNull;

/**
 * <p>
 * 内部配置常量类，用于存储加密的内置HTTPDNS配置
 * </p>
 */
public final class InnerConfig {

    /**
     * When no local config is stored, ServerConfigBase.loadConfig decrypts this with CryptoUtil
     * and saves the result.
     */
    @NotNull
    public static String data = "VR88CVxLKh5xVD8fDAcUTh8JfEIXD2FbGxN5WQxgY05KWCgeT1kqM15YPQVBWRAfS14gAkofdV4WBX9cAh8sA0BbJgtxTDoJXEQQBUBJKh5YXCMzXVgsA0BZbVYdDX9ADFs9CV9iIwVDVDtOFAx/QAxOOhxeUj0YcVkgAU9UIR8MBxQxUw==";
}
