/*
 * The three media kinds that the uploader and its certificate pools keep apart.
 */
package com.dalveren.mms.mmsgenericuploader;

public enum MimeType {
    VIDEO(),
    AUDIO(),
    IMAGE()
}
