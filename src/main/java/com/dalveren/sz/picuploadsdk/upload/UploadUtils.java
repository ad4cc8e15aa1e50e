/*
 * Empty utility class that has only a public no-argument constructor.
 */
package com.dalveren.sz.picuploadsdk.upload;

public final class UploadUtils {

    public UploadUtils() {
    }
}
