package com.ixbevo.dfmodulecommon;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * 用于模块下载的下载器接口。
 */
public interface ModuleDownloader {
    /**
     * 以指定参数下载模块。
     *
     * @param context 上下文
     * @param moduleName 模块标识符
     * @param targetFile 目标文件路径
     * @param downloadUrl 下载地址
     * @param signature 用于校验的签名
     * @param networkQuality 网络质量
     * @param priority 优先级
     * @param timeout 超时时间
     * @param maxRetries 最大重试次数
     * @param chunkSize 分片大小
     * @param uniqueId 唯一标识符
     * @param callback 下载结果回调
     */
    void download(
        @NotNull Context context,
        @NotNull String moduleName,
        @NotNull File targetFile,
        @NotNull String downloadUrl,
        @NotNull String signature,
        double networkQuality,
        int priority,
        int timeout,
        int maxRetries,
        int chunkSize,
        @NotNull String uniqueId,
        DownloadCallback callback
    ) throws IOException;
}
