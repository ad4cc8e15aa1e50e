package com.bumptech.glide;

/**
 * What the image monitor holds to learn on which page an image request was made
 * (PageTrackingResolver records the page id per request key).
 */
public interface j {
    /** Records the page of the view into which the image under key is loaded, in contextName. */
    void a(String key, String contextName, android.view.View view);
}
