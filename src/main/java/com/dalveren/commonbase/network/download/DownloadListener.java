package com.dalveren.commonbase.network.download;

/** Marks a listener of file downloads. */
public interface DownloadListener {
}
