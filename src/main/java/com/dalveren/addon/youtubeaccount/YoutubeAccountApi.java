/*
 * Empty interface with no declared methods, constants or nested types.
 */
package com.dalveren.addon.youtubeaccount;

public interface YoutubeAccountApi {
}
