package com.dalveren.video.feedvideolibrary.wscloud;

import com.dalveren.video.feedvideolibrary.upload.UploadErrorCodes;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

/**
 * One upload to the WCS ("wscloud") service: the video goes first, then the second file at
 * videoPath (the cover) under uploadKey with uploadToken. The listeners fill publishResult and hand
 * it to uploadListener once, then clear it.
 */
public final class WsUploadTask {
    public final UploadErrorCodes.PublishResult publishResult = new UploadErrorCodes.PublishResult();
    public SignatureBean serviceInfo;
    public UploadErrorCodes.UploadListener uploadListener;
    public String vid;
    public long mid;
    public String smid = "";
    public long videoSize;
    public long coverSize;
    public String playDomain;
    /** The path of the file sent after the video; empty when there is none. */
    public String videoPath;
    public String coverKey;
    public String uploadToken;
    public String uploadKey;

    /** The second upload goes under the cover's key. */
    public void setCoverKey(String coverKey) {
        this.coverKey = coverKey;
        this.uploadKey = coverKey;
    }
}
