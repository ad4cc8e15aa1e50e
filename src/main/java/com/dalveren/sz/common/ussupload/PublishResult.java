/*
 * Mutable record that the upload callbacks fill in and pass to the listener. toString prints the
 * fields plus fixed entries: videoMd5 and connectionIp always print null, and uploadTime, videoW,
 * videoH, duration, fps, vbitrate and abitrate always print 0.
 */
package com.dalveren.sz.common.ussupload;

import okhttp3.Protocol;

public final class PublishResult {
    public String vid;
    /**
     * Copied from the task's taskId by every callback that reports.
     */
    public long mid;
    public String serverId;
    /**
     * Set to 0 on success, 1003 when the video or voice stage fails, and 1004 when the cover stage
     * fails.
     */
    public int retCode;
    public int sdkCode;
    public String descMsg;
    /**
     * On success this is the server's videoId. On failure the video callback stores vodId and the
     * voice callback stores taskId as text.
     */
    public String videoId;
    public String videoUrl;
    public String coverUrl;
    public long videoSize;
    public String domain;
    public Protocol protocol;

    public PublishResult() {
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PublishResult{");
        sb.append("vid='").append(vid).append('\'');
        sb.append(", mid=").append(mid);
        sb.append(", serverId='").append(serverId).append('\'');
        sb.append(", retCode=").append(retCode);
        sb.append(", sdkCode=").append(sdkCode);
        sb.append(", descMsg='").append(descMsg).append('\'');
        sb.append(", videoId='").append(videoId).append('\'');
        // The log labels use videoURL and coverURL, not the field names.
        sb.append(", videoURL='").append(videoUrl).append('\'');
        sb.append(", coverURL='").append(coverUrl).append('\'');
        sb.append(", videoMd5='").append((String) null).append('\'');
        sb.append(", videoSize=").append(videoSize);
        sb.append(", uploadTime=").append(0L);
        sb.append(", connectionIp='").append((String) null).append('\'');
        sb.append(", videoW=").append(0);
        sb.append(", videoH=").append(0);
        sb.append(", duration=").append(0);
        sb.append(", fps=").append(0);
        sb.append(", vbitrate=").append(0);
        sb.append(", abitrate=").append(0);
        sb.append('}');
        return sb.toString();
    }
}
