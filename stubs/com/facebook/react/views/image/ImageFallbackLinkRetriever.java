package com.facebook.react.views.image;

/**
 * Stands in for the app's React Native build's image hook: maps an image path that a bundle names
 * to the URL it can be fetched from, or null when none is known.
 */
public interface ImageFallbackLinkRetriever {
  String getImageUrl(String url);
}
