/*
 * Result callback for one module download, reporting either success or a non-null error.
 */
package com.ixbevo.dfmodulecommon;

import org.jetbrains.annotations.NotNull;

/**
 * 模块下载的回调接口。
 */
public interface DownloadCallback {
    void onSuccess();

    void onFailure(@NotNull String error);
}
