/*
 * Concrete options type that binds BaseRequestOptions to itself and adds nothing.
 */
package com.dalveren.core.imageloader;

public final class ImageRequestOptions extends BaseRequestOptions<ImageRequestOptions> {}
