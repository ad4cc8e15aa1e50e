package com.dalveren.livechat.chatcommon.interfaces.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Image loading provided by the host app: loads url into imageView at size pixels, showing
 * placeholder until it arrives or when it fails.
 */
public interface ChatImageInterface {
    void load(ImageView imageView, String url, Drawable placeholder, int size);
}
