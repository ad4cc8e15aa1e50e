package com.bumptech.glide;

/**
 * What the image monitor holds to learn on which page an image request was made
 * (PageTrackingResolver records the page id per request key).
 */
public interface ImagePageRecorder {
    /** Records the page of the view into which the image under key is loaded, in contextName. */
    void recordPage(String key, String contextName, android.view.View view);
}
