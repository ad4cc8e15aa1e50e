package com.facebook.react.util;

import com.facebook.react.views.image.ImageFallbackLinkRetriever;

/**
 * Stands in for the settings of the app's own React Native build (not served): the image hook that
 * the app hands its bundle manifest's image mapping to. The served React Native image view reads
 * no such hook, so nothing asks it here.
 */
public final class Constants {
    public static volatile ImageFallbackLinkRetriever IMAGE_FALLBACK_LINK_RETRIEVER;

    private Constants() {
    }
}
