package com.bumptech.glide;

/**
 * What the image monitor holds to learn on which page an image request was made
 * (PageTrackingResolver records the page id per request key).
 */
public interface j {
}
