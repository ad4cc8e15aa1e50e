package com.ixbevo.merge_common.services;

/**
 * The shared layer's service for drawables and icons. The app registers its implementation with ServiceRouter at
 * start; the shared layer looks it up by this type.
 */
public interface DrawableService {
}
